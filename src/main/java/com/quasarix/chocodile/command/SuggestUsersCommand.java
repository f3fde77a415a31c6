/*
 * Pairs a query string with a list of users, and the list reference is final while its contents
 * are not.
 */
package com.quasarix.chocodile.command;

import com.quasarix.chocodile.model.User;

import java.util.List;

public class SuggestUsersCommand {
    public String query;
    public final List<User> users;

    public SuggestUsersCommand(String query, List<User> users) {
        this.query = query;
        this.users = users;
    }
}
