/*
 * Holds one User, set by the constructor and publicly reassignable.
 */
package com.quasarix.chocodile.command;

import com.quasarix.chocodile.model.User;

public class RemoveFriendCommand {
    public User user;

    public RemoveFriendCommand(User user) {
        this.user = user;
    }
}
