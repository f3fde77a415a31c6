/*
 * Field-less marker that a single pin is dropping; the pin is not included.
 */
package com.quasarix.chocodile.event;

public class OnePinDroppingEvent {
}
