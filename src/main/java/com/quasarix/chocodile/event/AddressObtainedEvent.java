/*
 * Pairs a pin with an address string, both held by reference for subscribers.
 */
package com.quasarix.chocodile.event;

import com.quasarix.chocodile.model.Pin;

public class AddressObtainedEvent {
    public Pin pin;
    public String address;

    public AddressObtainedEvent(Pin pin, String address) {
        this.pin = pin;
        this.address = address;
    }
}
