/*
 * Field-less marker that pins have no status to report.
 */
package com.quasarix.chocodile.event;

public class PinsStatusNoneEvent {
}
