/*
 * Wraps a Google Analytics Tracker built from the injected application Context. initialize must
 * run once before sendEvent, because sendEvent uses the tracker field that initialize assigns.
 */
package com.quasarix.chocodile.tracker;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.quasarix.chocodile.annotation.ForApplication;
import com.quasarix.taptalk.R;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GoogleAnalyticsHandler {

    private Tracker tracker;
    private Context context;

    @Inject public GoogleAnalyticsHandler(@ForApplication Context context) {
        this.context = context;
    }

    public void initialize() {
        GoogleAnalytics googleAnalytics = GoogleAnalytics.ˊ(context);
        // The cast requires the injected Context to be an Application, or it throws
        // ClassCastException.
        googleAnalytics.ˊ((Application) context);
        googleAnalytics.ˏ().ˊ(0);
        tracker = googleAnalytics.ˊ(R.xml.google_analytics);
    }

    public void sendEvent(String event, String value) {
        tracker.ˊ(new HitBuilders.EventBuilder()
            .ˊ("event")
            .ˋ(event)
            .ˎ(value)
            .ˊ());
    }
}
