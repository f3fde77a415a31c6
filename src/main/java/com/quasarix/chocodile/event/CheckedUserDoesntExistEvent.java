/*
 * Carries the username that was checked and found not to exist.
 */
package com.quasarix.chocodile.event;

public class CheckedUserDoesntExistEvent {
    public final String username;

    public CheckedUserDoesntExistEvent(String username) {
        this.username = username;
    }
}
