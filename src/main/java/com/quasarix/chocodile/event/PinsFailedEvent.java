/*
 * Field-less marker that pins failed; the failed pins are not listed.
 */
package com.quasarix.chocodile.event;

public class PinsFailedEvent {

}
