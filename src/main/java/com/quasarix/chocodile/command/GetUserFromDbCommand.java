/*
 * Carries one user id string in a public mutable field.
 */
package com.quasarix.chocodile.command;

public class GetUserFromDbCommand {
    public String userId;

    public GetUserFromDbCommand(String userId) {
        this.userId = userId;
    }
}
