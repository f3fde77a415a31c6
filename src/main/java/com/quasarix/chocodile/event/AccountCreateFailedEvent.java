package com.quasarix.chocodile.event;

/**
 * Posted when account creation fails, carrying the title and the message to show.
 */
public class AccountCreateFailedEvent {
    public final String title;
    public final String message;


    public AccountCreateFailedEvent(String title, String message) {
        this.title = title;
        this.message = message;
    }


}
