/*
 * Stand-in for Google Play Services' LocationClient: hands requests on to
 * android.location.LocationManager, asking every enabled provider. Members keep the short names
 * the app calls.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

import java.util.HashMap;
import java.util.Map;

public class LocationClient implements GooglePlayServicesClient {

    private final LocationManager locationManager;
    private final ConnectionCallbacks connectionCallbacks;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<LocationListener, android.location.LocationListener> listeners =
        new HashMap<LocationListener, android.location.LocationListener>();
    private boolean connected;

    public LocationClient(Context context, ConnectionCallbacks connectionCallbacks,
        OnConnectionFailedListener connectionFailedListener) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.connectionCallbacks = connectionCallbacks;
    }

    /** Connects at once and reports onConnected on the main looper. */
    public void ˋ() {
        connected = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                connectionCallbacks.onConnected(null);
            }
        });
    }

    /** Whether connected. */
    public boolean ˎ() {
        return connected;
    }

    /** Whether connecting; connecting finishes inside ˋ(), so it is never pending. */
    public boolean ˏ() {
        return false;
    }

    /** Requests updates for the listener from every enabled provider. */
    public void ˊ(LocationRequest request, final LocationListener listener) {
        android.location.LocationListener wrapper = listeners.get(listener);
        if (wrapper == null) {
            wrapper = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }
            };
            listeners.put(listener, wrapper);
        }
        try {
            for (String provider : locationManager.getProviders(true)) {
                locationManager.requestLocationUpdates(provider, request.interval, 0f, wrapper,
                    Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // Without the location permission no updates arrive.
        }
    }

    /** Removes the listener's updates. */
    public void ˊ(LocationListener listener) {
        android.location.LocationListener wrapper = listeners.remove(listener);
        if (wrapper != null) {
            locationManager.removeUpdates(wrapper);
        }
    }

    /** Returns the newest last known location of the enabled providers, or null. */
    public Location ˊ() {
        if (!connected) {
            throw new IllegalStateException("Not connected");
        }
        Location newest = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            // Without the location permission there is no location.
        }
        return newest;
    }
}
