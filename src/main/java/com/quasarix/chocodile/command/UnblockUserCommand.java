/*
 * Holds one User stored unchanged from the constructor argument.
 */
package com.quasarix.chocodile.command;

import com.quasarix.chocodile.model.User;

public class UnblockUserCommand {
    public User user;

    public UnblockUserCommand(User user) {
        this.user = user;
    }
}
