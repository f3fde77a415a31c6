/*
 * Field-less marker that the plus control was tapped; it carries nothing.
 */
package com.quasarix.chocodile.event;

public class OnPlusTappedEvent {
}
