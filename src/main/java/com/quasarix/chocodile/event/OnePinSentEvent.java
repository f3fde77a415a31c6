/*
 * Carries the Pin that was sent, as a mutable public field.
 */
package com.quasarix.chocodile.event;

import com.quasarix.chocodile.model.Pin;

public class OnePinSentEvent {
    public Pin pin;

    public OnePinSentEvent(Pin pin) {
        this.pin = pin;
    }
}
