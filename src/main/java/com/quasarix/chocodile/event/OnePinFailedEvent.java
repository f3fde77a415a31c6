/*
 * Field-less marker that one pin failed; which pin is not recorded.
 */
package com.quasarix.chocodile.event;

public class OnePinFailedEvent {
}
