/*
 * Stand-in for the Google Analytics hit builders: an event builder that collects what is set into
 * a map. Members keep the short names the app calls.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class EventBuilder {
        private final Map<String, String> fields = new HashMap<String, String>();

        /** Sets the category. */
        public EventBuilder ˊ(String category) {
            fields.put("category", category);
            return this;
        }

        /** Sets the action. */
        public EventBuilder ˋ(String action) {
            fields.put("action", action);
            return this;
        }

        /** Sets the label. */
        public EventBuilder ˎ(String label) {
            fields.put("label", label);
            return this;
        }

        /** Builds the hit from the fields set so far. */
        public Map<String, String> ˊ() {
            return new HashMap<String, String>(fields);
        }
    }
}
