/*
 * Carries the users matched when matching finishes, stored as the passed list.
 */
package com.quasarix.chocodile.event;

import com.quasarix.chocodile.model.User;

import java.util.List;

public class MatchingFinishedEvent {
    public List<User> matchedUsers;

    public MatchingFinishedEvent(List<User> matchedUsers) {
        this.matchedUsers = matchedUsers;
    }
}
