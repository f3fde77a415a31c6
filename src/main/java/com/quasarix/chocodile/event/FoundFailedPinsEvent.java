/*
 * Field-less marker that failed pins were found; the pins themselves are not included.
 */
package com.quasarix.chocodile.event;

public class FoundFailedPinsEvent {
}
