/*
 * Wraps a single ErrorType, one of four values, stored unchecked in a public mutable field.
 */
package com.quasarix.chocodile.event;

public class SubmitPhoneFailedEvent {

    public enum ErrorType {
        UNKNOWN,
        INTERNET,
        CODE_COULDNT_BE_SENT,
        TO_QUICK_ATTEMPT
    }

    public ErrorType errorType;

    public SubmitPhoneFailedEvent(ErrorType errorType) {
        this.errorType = errorType;
    }
}
