/*
 * Stand-in for the Google Maps CircleOptions: centre, radius and colours of a circle. Members
 * keep the short names the app calls.
 */
package com.google.android.gms.maps.model;

public class CircleOptions {
    LatLng center;
    double radius;
    int fillColor;
    int strokeColor;
    float strokeWidth;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    /** Sets the radius in metres. */
    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    /** Sets the fill colour. */
    public CircleOptions ˋ(int color) {
        this.fillColor = color;
        return this;
    }

    /** Sets the stroke colour. */
    public CircleOptions ˊ(int color) {
        this.strokeColor = color;
        return this;
    }

    /** Sets the stroke width. */
    public CircleOptions ˊ(float width) {
        this.strokeWidth = width;
        return this;
    }
}
