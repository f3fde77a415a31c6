package com.quasarix.chocodile.event;

/**
 * Sent when a phone verification code has been accepted
 */
public class VerificationCodeAcceptedEvent {

    /**
     * Marker event with no payload.
     */
    public VerificationCodeAcceptedEvent() {
    }
}
