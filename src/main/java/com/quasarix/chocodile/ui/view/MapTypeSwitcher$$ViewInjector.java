/*
 * Looks up MapTypeSwitcher's two option labels by id, stores them in standardView and
 * satelliteView, and makes a click on each call showStandardMap or showSatelliteMap.
 * findRequiredView fails during inject if the inflated layout lacks either id.
 */
package com.quasarix.chocodile.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasarix.taptalk.R;

public class MapTypeSwitcher$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final MapTypeSwitcher target, Object source) {
        View view;
        // Each listener calls through target, so reassigning view for the second lookup does not
        // affect the first listener.
        view = (View) finder.findRequiredView(source, R.id.map_type_switcher_standard, "field 'standardView' and method 'showStandardMap'");
        target.standardView = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(View p0) {
                        target.showStandardMap();
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.map_type_switcher_satellite, "field 'satelliteView' and method 'showSatelliteMap'");
        target.satelliteView = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(View p0) {
                        target.showSatelliteMap();
                    }
                });
    }

    /**
     * Only the two label fields are cleared; the click listeners stay on their views.
     */
    public static void reset(MapTypeSwitcher target) {
        target.standardView = null;
        target.satelliteView = null;
    }
}
