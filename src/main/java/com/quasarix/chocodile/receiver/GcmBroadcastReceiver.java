/*
 * Handles an incoming GCM push. It logs every extra, injects its dependencies, then parses the
 * "data" extra as JSON twice, once as a toast message and once as a Pin. A toast text is shown and
 * tracked on its own. A Pin with a token is posted as a sticky PushNotificationEvent, but only
 * while Preferences holds a non-null access token.
 */
package com.quasarix.chocodile.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quasarix.chocodile.App;
import com.quasarix.chocodile.event.PushNotificationEvent;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.model.ToastPush;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.tracker.TrackUtil;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import org.apache.log4j.Logger;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
    private static final Logger logger = Logger.getLogger("GcmBroadcastReceiver");

    @Inject
    EventBus eventBus;

    @Inject
    Preferences preferences;

    @Inject
    Gson gson;

    @Inject
    TrackUtil trackUtil;

    @Override
    public void onReceive(Context context, Intent intent) {
        logger.debug("GCM message received" + intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for(String key: extras.keySet()) {
                String str;
                if("registration_id".equals(key)) {
                    Object regIdObj = extras.get(key);
                    String regId = regIdObj.toString();
                    // Caps the logged registration id at 21 characters: a 10-character id is
                    // logged whole, and a 150-character one as its first 21.
                    int minLength = Math.min(21, regId.length());
                    String truncated = regId.substring(0, minLength);
                    str = key + " = " + truncated;
                } else {
                    str = key + " = " + extras.get(key).toString();
                }
                logger.debug(str);
            }
        }

        // Injection runs after the logging loop, so the injected fields are still null during that
        // loop.
        App.inject(context, this);

        if(extras == null) {
            logger.debug("GCM push notification with invalid data received, ignoring.");
            return;
        }
        String data = extras.getString("data");
        // A missing "data" extra gives null, which Gson turns into null for both objects, so the
        // push ends at the Pin check.
        Pin pin = gson.fromJson(data, Pin.class);
        ToastPush toastPush = gson.fromJson(data, ToastPush.class);
        if (toastPush != null && toastPush.toast != null) {
            Toast.makeText(context, toastPush.toast, Toast.LENGTH_LONG).show();
            trackUtil.trackWithInfo("GcmBroadcastReceiver", "received push with toast: " + toastPush.toast);
        }

        if(pin == null || pin.token == null) {
            // don't supporting push for anything but Pin on device now.
            logger.debug("Received not Pin push. Dropping it for right now.");
            return;
        }
        if (preferences.getAccessToken() == null) {
            logger.debug("Received GCM when no access token. Dropping it");
            return;
        }

        // Sticky posting keeps the event on the bus, so subscribers that register later still
        // receive the latest one.
        eventBus.postSticky(new PushNotificationEvent(pin));

        completeWakefulIntent(intent);
        setResultCode(Activity.RESULT_OK);
    }
}
