/*
 * Stand-in for the Appsee session-recording SDK: every call is a no-op.
 */
package com.appsee;

import java.util.Map;

public final class Appsee {

    private Appsee() {
    }

    public static void start(String apiKey) {
    }

    public static void setUserId(String userId) {
    }

    public static void startScreen(String screenName) {
    }

    public static void addEvent(String eventName) {
    }

    public static void addEvent(String eventName, Map<String, Object> properties) {
    }
}
