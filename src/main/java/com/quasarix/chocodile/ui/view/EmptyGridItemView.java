/*
 * Blank grid cell that implements GridItemView with every callback doing nothing. Code that drives
 * grid items can call highlight, overlay, recording and animation methods on it like any other
 * item without checking its type.
 */
package com.quasarix.chocodile.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class EmptyGridItemView extends ImageView implements GridItemView {

    public EmptyGridItemView(Context context) {
        super(context);
    }

    public EmptyGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyGridItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Intentionally empty; the same holds for the other GridItemView callbacks below.
     */
    @Override
    public void highlight() {
    }

    @Override
    public void hideOverlay() {
    }

    @Override
    public void showRecording() {
    }

    @Override
    public void startProcessAnimation() {
    }

    @Override
    public void startResultAnimation() {
    }
}
