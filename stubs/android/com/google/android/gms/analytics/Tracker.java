/*
 * Stand-in for a Google Analytics tracker: hits go nowhere.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    /** Sends a hit; a no-op here. */
    public void ˊ(Map<String, String> hit) {
    }
}
