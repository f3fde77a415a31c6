/*
 * Carries the User object returned when a checked user exists.
 */
package com.quasarix.chocodile.event;

import com.quasarix.chocodile.model.User;

public class CheckedUserExistsEvent {
    public final User user;

    public CheckedUserExistsEvent(User user) {
        this.user = user;
    }

}
