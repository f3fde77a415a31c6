/*
 * Friend-add failure whose ErrorType splits connectivity errors from unknown ones.
 */
package com.quasarix.chocodile.event;

public class FriendAddFailedEvent {
    public enum ErrorType {
        UNKNOWN,

        INTERNET
    }

    public ErrorType errorType;

    public FriendAddFailedEvent(ErrorType errorType) {

        this.errorType = errorType;
    }
}
