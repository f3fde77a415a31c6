/*
 * Shows a pin location on a Google map inside a RelativeLayout, together with a distance readout,
 * a map-type switcher and a tap-to-fullscreen mode. Construction injects the event bus and
 * fragment manager, inflates the layout and binds the child views; attaching to a window registers
 * for bus events and loads a MapFragment once. setPinLocation drives updatePinState, which shows
 * or hides the fragment and adds a marker and accuracy circle, and then updateRoute refreshes the
 * distance and the line from the device location to the pin. Fullscreen changes are reported to an
 * optional listener, and map-type commands from the bus switch the map type.
 */
package com.quasarix.chocodile.ui.view;

import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.quasarix.chocodile.command.ShowSatelliteMapCommand;
import com.quasarix.chocodile.command.ShowStandardMapCommand;
import com.quasarix.chocodile.ui.activity.InjectorActivity;
import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class MapContainerView extends RelativeLayout {
    public interface OnFullscreenListener{
        void onFullscreenChanged(boolean isFullscreen);
    }

    @Inject
    EventBus eventbus;
    @Inject
    FragmentManager fragmentManager;
    @InjectView(R.id.pin_viewer_map_type_switcher)
    MapTypeSwitcher mapTypeSwitcher;
    @InjectView(R.id.pin_viewer_distance_view)
    DistanceView distanceView;
    @InjectView(R.id.pin_viewer_touch_interceptor)
    View touchInterceptorView;

    private GoogleMap map;
    /**
     * Becomes true only once a GoogleMap has been obtained; it stops setUpMap from replacing the
     * fragment again and gates updateRoute.
     */
    private boolean mapLoaded;
    /**
     * Read by the touch interceptor, so once fullscreen is on, taps pass through to the map.
     */
    private boolean fullscreen;
    private OnFullscreenListener fullscreenListener;
    private MapFragment mapFragment;
    /**
     * Holds the last marker added by updatePinState; it stays null until a pin has been shown on a
     * loaded map.
     */
    private Marker pinMarker;
    private Location myLocation, pinLocation;
    /**
     * Removed before each redraw in updateRoute, so at most one route line is drawn at a time.
     */
    private Polyline routeLine;

    public MapContainerView(Context context) {
        super(context);
        initView(context);
    }

    public MapContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MapContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Injection is skipped in edit mode, where eventbus and fragmentManager stay null; otherwise
     * the cast requires the context to be an InjectorActivity. ButterKnife.inject must follow the
     * inflate so that the bound ids exist.
     */
    private void initView(Context context) {
        if (!isInEditMode()) {
            ((InjectorActivity) context).inject(this);
        }

        View.inflate(context, R.layout.layout_map_container, this);
        ButterKnife.inject(this);

        // Only an ACTION_DOWN while not fullscreen is consumed, and it is consumed even when
        // setFullscreen returns early for a missing pin; every other event returns false and
        // reaches the map underneath.
        touchInterceptorView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Enable fullscreen mode if we get a single tap in non
                // fullscreen mode (intercepts touch events)
                if(event.getAction() == MotionEvent.ACTION_DOWN && !fullscreen) {
                    setFullscreen(true);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (!isInEditMode()) {
            // While registered, the two onEvent methods receive posted ShowStandardMapCommand and
            // ShowSatelliteMapCommand events.
            eventbus.register(this);
        }

        // Runs on every attach, but after the first successful load setUpMap returns immediately.
        setUpMap();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The isRegistered check skips unregistering in edit mode or when registration never
        // happened.
        if (!isInEditMode() && eventbus.isRegistered(this)) {
            eventbus.unregister(this);
        }
    }

    /**
     * Replaces the R.id.map container with a new MapFragment and executes the transaction at once,
     * so getMap can be asked for the map in the same call. If getMap returns null, mapLoaded stays
     * false and the next call repeats the whole replacement.
     */
    public void setUpMap() {
        if (mapLoaded) {
            return;
        }

        mapFragment = new MapFragment();
        fragmentManager.beginTransaction().replace(R.id.map, mapFragment).commit();
        fragmentManager.executePendingTransactions();

        if (map == null) {
            map = mapFragment.getMap();
            // Check if we were successful in obtaining the map.
            if (map != null) {
                // Configuring the map before updatePinState puts the map type and the location
                // listener in place before the first camera move and marker.
                mapLoaded = true;
                configureMap();
                updatePinState();
            }
        }
    }

    /**
     * Returns early until the map exists, so a pin set before loading is drawn when setUpMap
     * finishes. With no pin the fragment is hidden; otherwise the fragment is shown and a marker
     * and accuracy circle are added at the pin.
     */
    private void updatePinState(){
        if(map == null){
            return;
        }

        if(pinLocation == null){
            // commitAllowingStateLoss lets the hide or show go through even after the activity has
            // saved its state.
            fragmentManager.beginTransaction().hide(mapFragment).commitAllowingStateLoss();
        }else{
            fragmentManager.beginTransaction().show(mapFragment).commitAllowingStateLoss();

            // Use the standard (non-fullscreen) zoom
            float zoom = getPinZoom();
            LatLng pinLatLng = toLatLng(pinLocation);
            // The camera targets the pin at getPinZoom, for example 13.6 on the standard map or
            // 16.3 on satellite.
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(pinLatLng, zoom);
            map.ˊ(update);
            map.ˋ();
            MarkerOptions markerOptions = new MarkerOptions().position(pinLatLng);
            // Kept so that setPinMarkerTitle and applyFullscreen can act on this marker later.
            pinMarker = map.addMarker(markerOptions);

            // Show radius
            CircleOptions circleOptions = new CircleOptions()
                    .center(pinLatLng)
                    .radius((double) pinLocation.getAccuracy())
                    .ˋ(Color.parseColor("#26FFFFFF"))
                    .ˊ(Color.parseColor("#B3FFFFFF"))
                    .ˊ(1f);
            // The circle radius is the pin's reported accuracy in metres, so an accuracy of 25
            // draws a 25 m circle around the pin.
            map.addCircle(circleOptions);
        }

        // Runs even when the pin was cleared, so the distance view is then given a null pin.
        updateRoute();
    }

    /**
     * Reads the switcher's current type, so mapTypeSwitcher must already be bound: satellite maps
     * to the hybrid type, and any other value maps to normal.
     */
    private void configureMap() {
        UiSettings uiSettings = map.getUiSettings();

        // Disable some default settings
        uiSettings.ˊ(false);
        uiSettings.ˋ(false);

        // Update map type based on user settings
        map.setMapType(mapTypeSwitcher.getMapType() == MapTypeSwitcher.MapType.SATELLITE ? GoogleMap.MAP_TYPE_HYBRID : GoogleMap.MAP_TYPE_NORMAL);
        map.ˊ(true);

        // Watch user location
        map.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Every device location update stores the new fix and refreshes the distance and
                // the route line.
                myLocation = location;
                updateRoute();
            }
        });
    }

    /**
     * Does nothing until the map has loaded. After that it passes both locations, either of which
     * may be null, to the distance view, removes the old line, and draws a straight line only when
     * both locations are known.
     */
    private void updateRoute() {
        if(!mapLoaded){
            return;
        }

        distanceView.setDistance(myLocation, pinLocation);

        if(routeLine != null) {
            routeLine.remove();
        }

        if(myLocation != null && pinLocation != null){
            LatLng myLocationLatLng = toLatLng(myLocation);
            LatLng pinLocationLatLng = toLatLng(pinLocation);

            PolylineOptions polylineOptions = new PolylineOptions()
                .add(myLocationLatLng, pinLocationLatLng)
                .ˊ(10f)
                .color(Color.parseColor("#B3FB0042"))
                .ˊ(true);

            // Stored so that the next call can remove this line before drawing a new one.
            routeLine = map.addPolyline(polylineOptions);
        }
    }

    /**
     * A tap on the distance view takes the animated path, which frames both the device location
     * and the pin when the device location is known.
     */
    @OnClick(R.id.pin_viewer_distance_view)
    void enableFullscreen(){
        applyFullscreen(true, true);
    }

    /**
     * The non-animated entry point, used by the touch interceptor and for leaving fullscreen.
     */
    public void setFullscreen(boolean isFullscreen){
        applyFullscreen(isFullscreen, false);
    }

    /**
     * Without a pin nothing happens, not even the flag change or the listener call. Otherwise the
     * flag is set and the listener notified before the views and camera change, even when the mode
     * is unchanged.
     */
    private void applyFullscreen(boolean isFullscreen, boolean isAnimated) {
        if (pinLocation == null) {
            return;
        }

        fullscreen = isFullscreen;
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreenChanged(isFullscreen);
        }

        if (isFullscreen) {
            distanceView.setHidden(true);
            mapTypeSwitcher.setVisibility(VISIBLE);

            if (pinMarker != null) {
                pinMarker.ˊ();
            }

            // When animated with a known device location, the camera fits bounds around both
            // points with 15 dp padding. Otherwise it animates for 400 ms to the pin at 6% above
            // the normal zoom: 13.6 × 1.06 ≈ 14.4 on the standard map, or 16.3 × 1.06 ≈ 17.3 on
            // satellite.
            if(isAnimated && myLocation != null){
                LatLngBounds bounds = new LatLngBounds.Builder()
                    .include(toLatLng(myLocation))
                    .include(toLatLng(pinLocation))
                    .build();

                CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds,
                    UiUtils.dpToPx(getContext(), 15f));
                map.ˋ(update);
            }else{
                float zoom = getPinZoom() * 1.06f;
                CameraUpdate update = CameraUpdateFactory.newLatLngZoom(toLatLng(pinLocation), zoom);
                map.animateCamera(update, 400, null);
            }
        } else {
            // Leaving fullscreen shows the distance view again, hides the switcher and returns the
            // camera to the pin at the normal zoom.
            distanceView.setHidden(false);
            mapTypeSwitcher.setVisibility(GONE);

            if (pinMarker != null) {
                pinMarker.ˋ();
            }

            float zoom = getPinZoom();
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(toLatLng(pinLocation), zoom);
            map.ˊ(update);
        }
    }

    /**
     * Ignored while the map is still null; configureMap later picks up the switcher's type
     * instead.
     */
    public void onEvent(ShowStandardMapCommand command) {
        if (map != null) {
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
    }

    /**
     * Satellite selection uses the hybrid type, as configureMap does.
     */
    public void onEvent(ShowSatelliteMapCommand command) {
        if (map != null) {
            map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        }
    }

    /**
     * Returns null for a null location; the callers here pass only locations they have already
     * checked.
     */
    private LatLng toLatLng(Location location){
        if(location == null){
            return null;
        }else{
            return new LatLng(location.getLatitude(), location.getLongitude());
        }
    }

    /**
     * Satellite gets a closer zoom of 16.3, and every other type, NONE included, gets 13.6.
     */
    private float getPinZoom(){
        return mapTypeSwitcher.getMapType() == MapTypeSwitcher.MapType.SATELLITE ? 16.3f : 13.6f;
    }

    public void setOnFullscreenListener(OnFullscreenListener onFullscreenListener){
        this.fullscreenListener = onFullscreenListener;
    }

    /**
     * Through updatePinState, this also refreshes the distance and route once the map has loaded.
     */
    public void setPinLocation(Location location){
        this.pinLocation = location;
        updatePinState();
    }

    /**
     * Takes effect only after a marker exists, which requires a pin to be set on a loaded map.
     */
    public void setPinMarkerTitle(String title){
        if(pinMarker != null){
            pinMarker.ˊ(title);
        }
    }

    public boolean isFullscreen() {
        return fullscreen;
    }
}
