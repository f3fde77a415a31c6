/*
 * Holds a single Pin, stored unchanged from the constructor argument.
 */
package com.quasarix.chocodile.command;

import com.quasarix.chocodile.model.Pin;

public class MarkPinReadingCommand {
    public Pin pin;

    public MarkPinReadingCommand(Pin pin) {
        this.pin = pin;
    }
}
