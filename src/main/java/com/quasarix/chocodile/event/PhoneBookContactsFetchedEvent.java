/*
 * Passes a phone book contacts Cursor through to subscribers unchanged.
 */
package com.quasarix.chocodile.event;

import android.database.Cursor;

public class PhoneBookContactsFetchedEvent {
    public Cursor cursor;

    public PhoneBookContactsFetchedEvent(Cursor cursor) {
        this.cursor = cursor;
    }
}
