/*
 * Field-less event posted by the block-user dialog's "No" choice.
 */
package com.quasarix.chocodile.event;

public class CancelBlockingUserEvent {
}
