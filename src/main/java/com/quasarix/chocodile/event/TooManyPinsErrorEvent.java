package com.quasarix.chocodile.event;

/**
 * Sent when we reach the limit on sending pins
 */
public class TooManyPinsErrorEvent {

    public final String message;


    /**
     * message is final, so it is fixed at construction.
     */
    public TooManyPinsErrorEvent(String message) {
        this.message = message;
    }
}
