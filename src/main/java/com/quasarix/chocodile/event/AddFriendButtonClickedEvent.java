/*
 * Carries the caller's list of medium holders when the add-friend button is clicked; the list
 * reference is kept as passed, not copied.
 */
package com.quasarix.chocodile.event;

import com.quasarix.chocodile.model.Pin;

import java.util.ArrayList;

public class AddFriendButtonClickedEvent {
    public ArrayList<Pin.MediumHolder> mediumHolders;

    public AddFriendButtonClickedEvent(ArrayList<Pin.MediumHolder> mediumHolders) {
        this.mediumHolders = mediumHolders;
    }
}
