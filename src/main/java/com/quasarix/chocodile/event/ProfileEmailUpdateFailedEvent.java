/*
 * Email-update failure whose ErrorType adds duplicate-address and too-many-attempts cases beyond
 * connectivity and unknown errors.
 */
package com.quasarix.chocodile.event;

public class ProfileEmailUpdateFailedEvent {
    public enum ErrorType {
        INTERNET, UNKNOWN, EMAIL_ALREADY_EXISTS, TOO_MANY_ATTEMPTS
    }

    public ErrorType errorType;

    public ProfileEmailUpdateFailedEvent(ErrorType errorType) {
        this.errorType = errorType;
    }
}
