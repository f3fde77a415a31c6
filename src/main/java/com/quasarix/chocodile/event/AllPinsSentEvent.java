/*
 * Field-less marker meaning all pins were sent; only its type matters.
 */
package com.quasarix.chocodile.event;

public class AllPinsSentEvent {
}
