/*
 * Field-less marker class; its no-argument constructor holds no state.
 */
package com.quasarix.chocodile.event;

public class VerificationResendConfirmedEvent {

    public VerificationResendConfirmedEvent() {
    }
}
