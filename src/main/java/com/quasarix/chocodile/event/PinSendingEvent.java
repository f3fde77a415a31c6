/*
 * Reports how many pins are being sent, through the final count field.
 */
package com.quasarix.chocodile.event;

public class PinSendingEvent {

    public PinSendingEvent(int count) {
        this.count = count;
    }

    public final int count;
}
