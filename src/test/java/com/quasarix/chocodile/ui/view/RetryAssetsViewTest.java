package com.quasarix.chocodile.ui.view;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;
import com.quasarix.chocodile.TestSupport;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.persistance.db.CupboardSQLiteOpenHelper;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.receiver.GcmBroadcastReceiverTest;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RetryAssetsViewTest {

    @Test
    public void pinThatFailedToLoadIsOfferedAndLoadedAgain() throws Exception {
        String me = TestSupport.signIn("retry" + System.nanoTime() % 100000, null);
        TestSupport.backbone().showDevice();
        TestSupport.await("media address", () -> TestSupport.get(Session.class).getPinMediaBaseUrl()
                .startsWith(TestSupport.BACKEND.url()));
        byte[] photo = "a photo that failed to load".getBytes();
        // The pin as a sync left it when its download failed.
        Pin pin = new Gson().fromJson(GcmBroadcastReceiverTest.sendPhotoPin(me, photo), Pin.class);
        pin.inboxState = Pin.InboxState.FAILED;
        cupboard().withDatabase(new CupboardSQLiteOpenHelper(TestSupport.app()).getWritableDatabase()).put(pin);

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RetryAssetsView retry = new RetryAssetsView(screen);
        screen.setContentView(retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();

        DbOperations db = TestSupport.get(DbOperations.class);
        TestSupport.await("pin loaded", () -> db.getUnreadPins().size() == 1);
        assertArrayEquals(photo, Files.readAllBytes(db.getUnreadPins().get(0)
                .getMediaByType(Pin.MediumHolder.Type.IMAGE).getFileMedia().getFile(screen).toPath()));
    }
}
