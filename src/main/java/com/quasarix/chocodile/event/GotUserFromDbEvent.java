/*
 * Carries a User loaded from the database, as a public mutable field.
 */
package com.quasarix.chocodile.event;

import com.quasarix.chocodile.model.User;

public class GotUserFromDbEvent {
    public User user;

    public GotUserFromDbEvent(User user) {
        this.user = user;
    }
}
