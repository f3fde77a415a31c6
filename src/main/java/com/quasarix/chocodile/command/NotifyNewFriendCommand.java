/*
 * Carries a single friend name string set at construction.
 */
package com.quasarix.chocodile.command;

public class NotifyNewFriendCommand {
    public String friendName;

    public NotifyNewFriendCommand(String friendName) {
        this.friendName = friendName;
    }
}
