/*
 * Stand-in for a Google Maps map: keeps its type, camera, markers, circles and lines without
 * drawing them. With the my-location layer on, fixes from android.location.LocationManager go to
 * the my-location listener. Members keep the short names the app calls.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    private static final long MY_LOCATION_INTERVAL_MILLIS = 1000L;

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface CancelableCallback {
        void onFinish();
    }

    private final LocationManager locationManager;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Circle> circles = new ArrayList<Circle>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private int mapType = MAP_TYPE_NORMAL;
    private CameraUpdate camera;
    private OnMyLocationChangeListener myLocationChangeListener;
    private final android.location.LocationListener myLocationFeed =
        new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (myLocationChangeListener != null) {
                    myLocationChangeListener.onMyLocationChange(location);
                }
            }
        };

    GoogleMap(Context context) {
        locationManager = context == null
            ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Moves the camera. */
    public void ˊ(CameraUpdate update) {
        camera = update;
    }

    /** Animates the camera; with nothing drawn it arrives at once. */
    public void ˋ(CameraUpdate update) {
        camera = update;
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        camera = update;
        if (callback != null) {
            callback.onFinish();
        }
    }

    /** Removes every marker, circle and line. */
    public void ˋ() {
        markers.clear();
        circles.clear();
        polylines.clear();
    }

    /** Turns the my-location layer on or off. */
    public void ˊ(boolean enabled) {
        if (locationManager == null) {
            return;
        }
        locationManager.removeUpdates(myLocationFeed);
        if (enabled) {
            try {
                for (String provider : locationManager.getProviders(true)) {
                    locationManager.requestLocationUpdates(provider, MY_LOCATION_INTERVAL_MILLIS, 0f,
                        myLocationFeed, Looper.getMainLooper());
                }
            } catch (SecurityException e) {
                // Without the location permission the layer gets no fixes.
            }
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.myLocationChangeListener = listener;
    }
}
