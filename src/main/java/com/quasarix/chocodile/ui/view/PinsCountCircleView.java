package com.quasarix.chocodile.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.quasarix.chocodile.App;
import com.quasarix.chocodile.event.UnreadPinsFetchedEvent;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Counter of unread pins on the main screen, kept up to date from UnreadPinsFetchedEvent.
 */
public class PinsCountCircleView extends CounterCircleView {

    @Inject EventBus eventBus;

    public PinsCountCircleView(Context context) {
        super(context);
        setup();
    }

    public PinsCountCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public PinsCountCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        // The layout editor has no injector, so injection runs only in a real app.
        if (!isInEditMode()) {
            App.inject(getContext(), this);
        }
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            eventBus.registerSticky(this);
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!isInEditMode() && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    /**
     * Bounces only when the count grows, including the sticky event replayed on attach.
     */
    @SuppressWarnings("UnusedDeclaration") public void onEventMainThread(UnreadPinsFetchedEvent event) {
        int count = event.pins.size();
        setCounterValue(count, count > getCounterValue());
    }
}
