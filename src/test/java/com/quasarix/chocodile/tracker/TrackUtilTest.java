package com.quasarix.chocodile.tracker;

import android.content.Context;
import android.content.Intent;

import com.quasarix.chocodile.AppTest;
import com.quasarix.chocodile.TestSupport;
import com.quasarix.chocodile.persistance.prefernces.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackUtilTest extends AppTest {

    @Test
    public void trackedPushReachesTheServer() {
        Preferences preferences = TestSupport.get(Preferences.class);
        TestSupport.await("device", () -> preferences.getAccessToken() != null);
        Context app = TestSupport.app();
        // A file is sent at its first line in a minute, else once full: after one sending (an early
        // job without a token may have caused it), two lines fill it.
        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                    .setPackage(app.getPackageName()).putExtra("data", "{\"toast\":\"hello tracks\"}"));
        }
        TestSupport.await("track on the server", () -> TestSupport.BACKEND.tracksOf(preferences.getAccessToken())
                .stream().anyMatch(line -> line.contains("received push with toast: hello tracks")));
    }
}
