/*
 * Carries the message text to show for an only-friends error.
 */
package com.quasarix.chocodile.event;

public class OnlyFriendsErrorEvent {
    public String message;

    public OnlyFriendsErrorEvent(String message) {
        this.message = message;
    }
}
