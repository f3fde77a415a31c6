/*
 * Reports a successful friend add with the AddFriendsCommand type and the array of affected user
 * ids, which is stored by reference.
 */
package com.quasarix.chocodile.event;

import com.quasarix.chocodile.command.AddFriendsCommand;

public class FriendAddSucceedEvent {
    public AddFriendsCommand.Type type;
    public String[] userIds;

    public FriendAddSucceedEvent(AddFriendsCommand.Type type, String[] userIds) {
        this.type = type;
        this.userIds = userIds;
    }
}
