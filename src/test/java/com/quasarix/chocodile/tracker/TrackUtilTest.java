package com.quasarix.chocodile.tracker;

import android.content.Context;
import android.content.Intent;

import com.quasarix.chocodile.TestSupport;
import com.quasarix.chocodile.persistance.prefernces.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackUtilTest {

    @Test
    public void trackedPushReachesTheServer() {
        Preferences preferences = TestSupport.get(Preferences.class);
        TestSupport.await("device", () -> preferences.getAccessToken() != null);
        Context app = TestSupport.app();
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra("data", "{\"toast\":\"hello tracks\"}"));
        TestSupport.await("track on the server", () -> TestSupport.BACKEND.tracksOf(preferences.getAccessToken())
                .stream().anyMatch(line -> line.contains("received push with toast: hello tracks")));
    }
}
