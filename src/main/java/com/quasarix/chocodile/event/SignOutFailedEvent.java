/*
 * Holds one ErrorType, INTERNET or UNKNOWN, stored as given, possibly null.
 */
package com.quasarix.chocodile.event;

public class SignOutFailedEvent {

    public enum ErrorType {
        INTERNET,
        UNKNOWN
    }

    public ErrorType errorType;

    public SignOutFailedEvent(ErrorType errorType) {
        this.errorType = errorType;
    }
}
