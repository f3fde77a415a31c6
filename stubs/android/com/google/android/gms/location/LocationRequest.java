/*
 * Stand-in for Google Play Services' LocationRequest: holds the priority and intervals that
 * LocationClient hands on to android.location.LocationManager. Members keep the short names the
 * app calls.
 */
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    int priority = PRIORITY_HIGH_ACCURACY;
    long interval;
    long fastestInterval;

    /** Creates a request. */
    public static LocationRequest ˊ() {
        return new LocationRequest();
    }

    /** Sets the priority. */
    public LocationRequest ˊ(int priority) {
        this.priority = priority;
        return this;
    }

    /** Sets the update interval in milliseconds. */
    public LocationRequest ˊ(long millis) {
        this.interval = millis;
        return this;
    }

    /** Sets the fastest update interval in milliseconds. */
    public LocationRequest ˋ(long millis) {
        this.fastestInterval = millis;
        return this;
    }
}
