/*
 * Stand-in for a Google Maps circle: keeps where it is; nothing is drawn.
 */
package com.google.android.gms.maps.model;

public class Circle {
    private final LatLng center;
    private final double radius;

    public Circle(CircleOptions options) {
        this.center = options.center;
        this.radius = options.radius;
    }
}
