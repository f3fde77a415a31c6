/*
 * Carries the User whose remove-friend control was clicked, as a final field.
 */
package com.quasarix.chocodile.event;

import com.quasarix.chocodile.model.User;

public class RemoveFriendClickedEvent {
    public final User user;

    public RemoveFriendClickedEvent(User user) {
        this.user = user;
    }
}
