/*
 * Field-less marker that a counter increased; the new value is not included.
 */
package com.quasarix.chocodile.event;

public class CounterIncreasedEvent {
}
