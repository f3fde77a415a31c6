/*
 * Hands a friends Cursor to subscribers as a final field, without reading or closing it.
 */
package com.quasarix.chocodile.event;

import android.database.Cursor;

public class FriendsListFetchedEvent {
    public final Cursor friendsCursor;

    public FriendsListFetchedEvent(Cursor friendsCursor) {
        this.friendsCursor = friendsCursor;
    }
}
