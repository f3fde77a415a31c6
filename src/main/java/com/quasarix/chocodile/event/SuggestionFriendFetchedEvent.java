/*
 * Holds an Android Cursor by reference; nothing here copies or closes it.
 */
package com.quasarix.chocodile.event;

import android.database.Cursor;

public class SuggestionFriendFetchedEvent {

    public Cursor cursor;

    public SuggestionFriendFetchedEvent(Cursor cursor) {
        this.cursor = cursor;
    }

}
