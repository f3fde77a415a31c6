/*
 * Field-less marker that the first photo fragment paused; it carries no state.
 */
package com.quasarix.chocodile.event;

public class FirstPhotoFragmentPausedEvent {
}
