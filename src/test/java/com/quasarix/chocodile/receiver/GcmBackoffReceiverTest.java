package com.quasarix.chocodile.receiver;

import android.app.AlarmManager;
import android.content.Context;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.quasarix.chocodile.AppTest;
import com.quasarix.chocodile.TestSupport;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.persistance.prefernces.Session;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GcmBackoffReceiverTest extends AppTest {

    /** The push service is out of reach before the app starts. */
    @BeforeClass
    public static void turnOffPushService() {
        GoogleCloudMessaging.serviceAvailable = false;
    }

    @AfterClass
    public static void restorePushService() {
        GoogleCloudMessaging.serviceAvailable = true;
    }

    @Test
    public void failedRegistrationIsRetriedWhenItsAlarmFires() {
        Preferences preferences = TestSupport.get(Preferences.class);
        Session session = TestSupport.get(Session.class);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) TestSupport.app().getSystemService(Context.ALARM_SERVICE));
        TestSupport.await("retry alarm", () -> alarms.peekNextScheduledAlarm() != null);
        assertNull(session.getGcmRegId());

        GoogleCloudMessaging.serviceAvailable = true;
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());

        TestSupport.await("push id on the server", () -> session.getGcmRegId() != null
                && session.getGcmRegId().equals(TestSupport.BACKEND.pushTokenOf(preferences.getAccessToken())));
    }
}
