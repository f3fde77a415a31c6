/*
 * Wraps a single Pin given at construction, stored without checks.
 */
package com.quasarix.chocodile.command;

import com.quasarix.chocodile.model.Pin;

public class RetryDropPinCommand {
    public Pin pin;

    public RetryDropPinCommand(Pin pin) {
        this.pin = pin;
    }
}
