/*
 * Verification-failure event whose ErrorType separates connectivity problems from other errors.
 */
package com.quasarix.chocodile.event;

public class EmailVerificationFailedEvent {
    public enum ErrorType {
        INTERNET, UNKNOWN
    }

    public ErrorType errorType;

    public EmailVerificationFailedEvent(ErrorType errorType) {
        this.errorType = errorType;
    }
}
