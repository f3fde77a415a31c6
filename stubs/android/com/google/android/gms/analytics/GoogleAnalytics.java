/*
 * Stand-in for Google Analytics: hands out a logger and trackers that send nothing. Members keep
 * the short names the app calls.
 */
package com.google.android.gms.analytics;

import android.app.Application;
import android.content.Context;

public class GoogleAnalytics {
    private final Logger logger = new Logger();

    private GoogleAnalytics() {
    }

    /** Returns an instance for the context. */
    public static GoogleAnalytics ˊ(Context context) {
        return new GoogleAnalytics();
    }

    /** Would report activity starts automatically; there is nothing to report to. */
    public void ˊ(Application application) {
    }

    /** Returns the logger. */
    public Logger ˏ() {
        return logger;
    }

    /** Returns a tracker for the configuration resource. */
    public Tracker ˊ(int configResId) {
        return new Tracker();
    }
}
