/*
 * Stand-in for a Google Maps polyline: keeps its points in the map's list of lines until removed;
 * nothing is drawn.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Polyline {
    private final List<LatLng> points;
    private final Collection<Polyline> owner;

    public Polyline(PolylineOptions options, Collection<Polyline> owner) {
        this.points = new ArrayList<LatLng>(options.points);
        this.owner = owner;
    }

    public void remove() {
        owner.remove(this);
    }
}
