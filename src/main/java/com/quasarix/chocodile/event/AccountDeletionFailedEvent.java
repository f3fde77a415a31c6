/*
 * Deletion-failure event whose ErrorType separates connectivity errors from any other cause.
 */
package com.quasarix.chocodile.event;

public class AccountDeletionFailedEvent {
    public enum ErrorType {
        INTERNET, UNKNOWN
    }

    public ErrorType errorType;

    public AccountDeletionFailedEvent(ErrorType errorType) {
        this.errorType = errorType;
    }
}
