/*
 * Wraps one Pin reference passed to the constructor.
 */
package com.quasarix.chocodile.command;

import com.quasarix.chocodile.model.Pin;

public class MarkPinReadCommand {
    public Pin pin;

    public MarkPinReadCommand(Pin pin) {
        this.pin = pin;
    }
}
