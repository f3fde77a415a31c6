/*
 * Stand-in for Google Cloud Messaging registration. There is no push service here: register
 * hands out an id made and kept on the device, one per set of sender ids.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

public class GoogleCloudMessaging {
    private static final String PREFS_NAME = "gcm_stand_in";
    private static final String ID_PREFIX = "local-push-";

    /** While false, register fails as it does when the push service can't be reached; tests set it. */
    public static volatile boolean serviceAvailable = true;

    private final SharedPreferences preferences;

    private GoogleCloudMessaging(Context context) {
        preferences = context.getApplicationContext()
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    /** Returns the stored id for these senders, creating and storing one on first use. */
    public synchronized String register(String... senderIds) throws IOException {
        if (!serviceAvailable) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        String key = "registration_id:" + Arrays.toString(senderIds);
        String id = preferences.getString(key, null);
        if (id == null) {
            id = ID_PREFIX + UUID.randomUUID();
            if (!preferences.edit().putString(key, id).commit()) {
                throw new IOException("Could not store the registration id");
            }
        }
        return id;
    }
}
