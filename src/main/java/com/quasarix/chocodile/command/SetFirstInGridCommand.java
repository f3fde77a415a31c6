/*
 * Carries one User reference in a public mutable field.
 */
package com.quasarix.chocodile.command;

import com.quasarix.chocodile.model.User;

public class SetFirstInGridCommand {
    public User user;

    public SetFirstInGridCommand(User user) {
        this.user = user;
    }
}
