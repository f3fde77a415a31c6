/*
 * Binds MapContainerView's three child views by id from the given source and makes a click on the
 * distance view call enableFullscreen. Each lookup uses findRequiredView, so a layout missing any
 * of these ids fails during inject, and the quoted text names the field involved.
 */
package com.quasarix.chocodile.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import com.quasarix.taptalk.R;

public class MapContainerView$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final MapContainerView target, Object source) {
        target.mapTypeSwitcher = (MapTypeSwitcher) finder.findRequiredView(source, R.id.pin_viewer_map_type_switcher, "field 'mapTypeSwitcher'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.pin_viewer_distance_view, "field 'distanceView' and method 'enableFullscreen'");
        target.distanceView = (DistanceView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(View p0) {
                        target.enableFullscreen();
                    }
                });
        target.touchInterceptorView = (View) finder.findRequiredView(source, R.id.pin_viewer_touch_interceptor, "field 'touchInterceptorView'");
    }

    /**
     * Only the three field references are cleared; the click listener set in inject stays attached
     * to the distance view.
     */
    public static void reset(MapContainerView target) {
        target.mapTypeSwitcher = null;
        target.distanceView = null;
        target.touchInterceptorView = null;
    }
}
