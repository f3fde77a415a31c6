/*
 * Carries a single friend id string that is fixed at construction.
 */
package com.quasarix.chocodile.command;

public class CheckFriendCommand {
    public final String friendId;

    public CheckFriendCommand(String friendId) {
        this.friendId = friendId;
    }
}
