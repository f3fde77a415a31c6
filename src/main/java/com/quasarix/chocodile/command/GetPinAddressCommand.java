/*
 * Holds a single Pin reference set by its constructor.
 */
package com.quasarix.chocodile.command;

import com.quasarix.chocodile.model.Pin;

public class GetPinAddressCommand {
    public Pin pin;

    public GetPinAddressCommand(Pin pin) {
        this.pin = pin;
    }
}
