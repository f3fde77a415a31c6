/*
 * Holds one User in a public field that can be reassigned.
 */
package com.quasarix.chocodile.command;

import com.quasarix.chocodile.model.User;

public class BlockUserCommand {
    public User user;
    public BlockUserCommand(User user) {
        this.user = user;
    }
}
