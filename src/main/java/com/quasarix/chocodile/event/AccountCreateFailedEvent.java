package com.quasarix.chocodile.event;

/**
 * Posted when account creation fails, carrying a display message and a cause string.
 */
public class AccountCreateFailedEvent {
    public final String message;
    public final String cause;


    public AccountCreateFailedEvent(String message, String cause) {
        this.message = message;
        this.cause = cause;
    }


}
