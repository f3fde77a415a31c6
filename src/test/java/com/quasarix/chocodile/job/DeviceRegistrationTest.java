package com.quasarix.chocodile.job;

import com.quasarix.chocodile.AppTest;
import com.quasarix.chocodile.TestSupport;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.persistance.prefernces.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrationTest extends AppTest {

    @Test
    public void startedAppGetsItsTokenAndSendsItsPushId() {
        Preferences preferences = TestSupport.get(Preferences.class);
        Session session = TestSupport.get(Session.class);
        TestSupport.await("push id on the server", () -> preferences.getAccessToken() != null
                && session.getGcmRegId() != null
                && session.getGcmRegId().equals(TestSupport.BACKEND.pushTokenOf(preferences.getAccessToken())));
    }
}
