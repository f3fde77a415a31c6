/*
 * Reports location provider state as two independent flags, GPS and network, so either, both or
 * neither may be enabled.
 */
package com.quasarix.chocodile.event;

public class LocationStateChangedEvent {
    public boolean gpsEnabled;
    public boolean networkEnabled;

    public LocationStateChangedEvent(boolean gpsEnabled, boolean networkEnabled) {
        this.gpsEnabled = gpsEnabled;
        this.networkEnabled = networkEnabled;
    }
}
