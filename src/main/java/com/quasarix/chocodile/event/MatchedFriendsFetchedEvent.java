/*
 * Carries the list of matched friends as User objects, stored by reference as passed.
 */
package com.quasarix.chocodile.event;

import com.quasarix.chocodile.model.User;

import java.util.List;

public class MatchedFriendsFetchedEvent {
    public List<User> matchedFriends;

    public MatchedFriendsFetchedEvent(List<User> matchedFriends) {
        this.matchedFriends = matchedFriends;
    }
}
