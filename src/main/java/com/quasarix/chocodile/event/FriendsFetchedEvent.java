/*
 * Carries a fetched list of User friends, kept as the same list reference that was passed in.
 */
package com.quasarix.chocodile.event;

import com.quasarix.chocodile.model.User;

import java.util.List;

public class FriendsFetchedEvent {
    public List<User> friends;

    public FriendsFetchedEvent(List<User> friends) {
        this.friends = friends;
    }
}
