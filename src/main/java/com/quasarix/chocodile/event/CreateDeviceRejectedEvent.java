/*
 * Data-less event type; its explicit constructor takes and stores nothing.
 */
package com.quasarix.chocodile.event;

public class CreateDeviceRejectedEvent {
    public CreateDeviceRejectedEvent() {
    }
}
