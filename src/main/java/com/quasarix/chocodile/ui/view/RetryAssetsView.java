package com.quasarix.chocodile.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quasarix.chocodile.App;
import com.quasarix.chocodile.event.AssetsLoadingEvent;
import com.quasarix.chocodile.event.FailedAssetsEvent;
import com.quasarix.chocodile.job.master.Backbone;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Shown when received pins failed to download; a tap downloads them again. Hidden while assets
 * load.
 */
public class RetryAssetsView extends TextView {

    @Inject EventBus eventBus;
    @Inject Backbone backbone;

    public RetryAssetsView(Context context) {
        super(context);
        setup();
    }

    public RetryAssetsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public RetryAssetsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {
        // The layout editor has no injector, so injection runs only in a real app.
        if (!isInEditMode()) {
            App.inject(getContext(), this);
        }
        setText(R.string.retry_assets);
        setVisibility(GONE);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                backbone.downloadAllAssets();
            }
        });
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            eventBus.register(this);
            // Asks whether received pins are still loading or failed, and whether sent pins failed,
            // before this view was shown.
            backbone.checkAssets();
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!isInEditMode() && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @SuppressWarnings("UnusedDeclaration") public void onEventMainThread(FailedAssetsEvent event) {
        setVisibility(VISIBLE);
    }

    @SuppressWarnings("UnusedDeclaration") public void onEventMainThread(AssetsLoadingEvent event) {
        setVisibility(GONE);
    }
}
