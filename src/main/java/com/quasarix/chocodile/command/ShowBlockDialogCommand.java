/*
 * Holds a single User passed in through the constructor.
 */
package com.quasarix.chocodile.command;

import com.quasarix.chocodile.model.User;

public class ShowBlockDialogCommand {
    public User user;
    public ShowBlockDialogCommand(User user) {
        this.user = user;
    }
}
