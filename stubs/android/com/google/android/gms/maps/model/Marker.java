/*
 * Stand-in for a Google Maps marker: keeps its position, title and whether its info window shows;
 * nothing is drawn. Members keep the short names the app calls.
 */
package com.google.android.gms.maps.model;

public class Marker {
    private final LatLng position;
    private String title;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.position = options.position;
    }

    /** Shows the info window. */
    public void ˊ() {
        infoWindowShown = true;
    }

    /** Hides the info window. */
    public void ˋ() {
        infoWindowShown = false;
    }

    /** Sets the title. */
    public void ˊ(String title) {
        this.title = title;
    }
}
