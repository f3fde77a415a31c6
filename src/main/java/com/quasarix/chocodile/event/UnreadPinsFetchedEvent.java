/*
 * Holds a copied list of Pin objects plus a hasMore flag, which the one-argument constructor sets
 * to false.
 */
package com.quasarix.chocodile.event;

import com.quasarix.chocodile.model.Pin;

import java.util.ArrayList;
import java.util.List;

/**
 * Sent when unread pins have been fetched
 */
public class UnreadPinsFetchedEvent {

    public boolean hasMore;
    public List<Pin> pins;

    public UnreadPinsFetchedEvent(List<Pin> pins) {
        this(pins, false);
    }

    public UnreadPinsFetchedEvent(List<Pin> pins, boolean hasMore) {
        // The copy keeps later changes to the caller's list from showing here; a null pins list
        // throws NullPointerException.
        this.pins = new ArrayList<>(pins);
        this.hasMore = hasMore;
    }

}
