/*
 * Pill-shaped white label that shows the formatted distance between two locations. The label is
 * hidden when either location is missing or when they are under 75 m apart. While the hidden flag
 * is set, distance updates are ignored; clearing it shows the last text again, if any.
 */
package com.quasarix.chocodile.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.quasarix.chocodile.util.FormatUtils;
import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.taptalk.R;

public class DistanceView extends TextView {

    private boolean hidden;
    /**
     * Last text shown. It is set to null when a location was missing, and setHidden uses it to
     * decide whether to reappear.
     */
    private String distanceText;

    public DistanceView(Context context) {
        super(context);
        this.initialize();
    }

    public DistanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialize();
    }

    public DistanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initialize();
    }

    private void initialize() {
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        this.setBackgroundResource(R.drawable.distance_bg);
        this.setTextColor(Color.WHITE);
        this.setGravity(Gravity.CENTER);

        int paddingV = UiUtils.dpToPx(this.getContext(), 3);
        int paddingH = UiUtils.dpToPx(this.getContext(), 20);
        this.setPadding(paddingH, paddingV, paddingH, paddingV);
    }

    /**
     * Location.distanceTo gives metres. At 50 m the label is GONE. At 1200 m it becomes visible
     * with the text from FormatUtils. While hidden, the call returns immediately, so the text can
     * be out of date when the view is unhidden.
     */
    public void setDistance(Location myLocation, Location location) {
        if (hidden) {
            return;
        }

        if (myLocation == null || location == null) {
            this.setVisibility(GONE);
            distanceText = null;
            return;
        }

        float distance = myLocation.distanceTo(location);
        if (distance < 75) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);

            distanceText = FormatUtils.formatDistance(distance);
            this.setText(distanceText);
        }
    }

    /**
     * Unhiding shows the label only if a text was recorded earlier.
     */
    public void setHidden(boolean value) {
        hidden = value;

        if (hidden || distanceText == null) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
        }
    }
}
