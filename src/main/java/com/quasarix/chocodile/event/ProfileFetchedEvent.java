/*
 * Carries a fetched profile's display name and email as two separate strings.
 */
package com.quasarix.chocodile.event;

public class ProfileFetchedEvent {
    public String displayName;
    public String email;

    public ProfileFetchedEvent(String displayName, String email) {
        this.displayName = displayName;
        this.email = email;
    }
}
