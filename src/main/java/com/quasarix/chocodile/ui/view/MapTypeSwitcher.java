/*
 * A two-option control for the standard or satellite map type that keeps the choice in Session and
 * announces changes on the event bus. Construction injects the dependencies, reads the stored
 * type, inflates the labels and applies the stored type, falling back to satellite when the stored
 * type is NONE. Every selection updates both labels' selected state, but the new type is saved and
 * a command posted only when it differs from the current one.
 */
package com.quasarix.chocodile.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quasarix.chocodile.command.ShowSatelliteMapCommand;
import com.quasarix.chocodile.command.ShowStandardMapCommand;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.ui.activity.InjectorActivity;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class MapTypeSwitcher extends LinearLayout {
    public enum MapType {
        NONE, STANDARD, SATELLITE
    }

    @Inject
    EventBus eventBus;
    @Inject
    Session session;
    @InjectView(R.id.map_type_switcher_standard)
    TextView standardView;
    @InjectView(R.id.map_type_switcher_satellite)
    TextView satelliteView;
    /**
     * Stays NONE in edit mode; MapContainerView then treats it like the standard type, using the
     * normal map and the 13.6 zoom.
     */
    private MapType mapType = MapType.NONE;

    public MapTypeSwitcher(Context context) {
        super(context);
        init(context);
    }

    public MapTypeSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapTypeSwitcher(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // In edit mode nothing is injected or inflated, so standardView and satelliteView remain
        // null.
        if (isInEditMode()) {
            return;
        }

        ((InjectorActivity) context).inject(this);

        mapType = session.getMapType();

        View view = LayoutInflater.from(context).inflate(R.layout.layout_map_type_switcher, this, true);
        ButterKnife.inject(this, view);

        // If the stored type is NONE, selecting satellite counts as a change, so Session is
        // written and a satellite command is posted during construction. A stored STANDARD only
        // updates the labels, because mapType already equals it.
        if (mapType == MapType.NONE) {
            setMapType(MapType.SATELLITE);
        } else {
            setMapType(mapType);
        }
    }


    /**
     * NONE and null select nothing and leave both the labels and the stored type as they were.
     */
    public void setMapType(MapType mapType) {
        if (mapType == MapType.STANDARD) {
            showStandardMap();
        } else if (mapType == MapType.SATELLITE) {
            showSatelliteMap();
        }
    }

    @OnClick(R.id.map_type_switcher_standard)
    void showStandardMap() {
        standardView.setSelected(true);
        satelliteView.setSelected(false);

        // The early return comes after the label update, so the labels reflect the current type
        // even when nothing is saved or posted.
        if (mapType == MapType.STANDARD) {
            return;
        }

        mapType = MapType.STANDARD;
        session.setMapType(MapType.STANDARD);
        eventBus.post(new ShowStandardMapCommand());
    }

    @OnClick(R.id.map_type_switcher_satellite)
    void showSatelliteMap() {
        satelliteView.setSelected(true);
        standardView.setSelected(false);

        if (mapType == MapType.SATELLITE) {
            return;
        }

        mapType = MapType.SATELLITE;
        session.setMapType(MapType.SATELLITE);
        eventBus.post(new ShowSatelliteMapCommand());
    }

    public MapType getMapType(){
        return mapType;
    }
}
