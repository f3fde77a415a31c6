/*
 * Carries the email address that was successfully set on the profile.
 */
package com.quasarix.chocodile.event;

public class ProfileEmailUpdateSucceedEvent {
    public String email;

    public ProfileEmailUpdateSucceedEvent(String email) {
        this.email = email;
    }
}
