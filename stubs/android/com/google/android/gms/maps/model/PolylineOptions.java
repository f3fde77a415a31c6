/*
 * Stand-in for the Google Maps PolylineOptions: points and look of a line. Members keep the short
 * names the app calls.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PolylineOptions {
    final List<LatLng> points = new ArrayList<LatLng>();
    float width;
    int color;
    boolean geodesic;

    public PolylineOptions add(LatLng... points) {
        this.points.addAll(Arrays.asList(points));
        return this;
    }

    /** Sets the width. */
    public PolylineOptions ˊ(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    /** Sets whether the line follows great circles. */
    public PolylineOptions ˊ(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }
}
