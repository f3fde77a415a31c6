package com.quasarix.chocodile.ui.view;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.quasarix.chocodile.AppTest;
import com.quasarix.chocodile.TestSupport;
import com.quasarix.chocodile.event.FetchPinsFromDbCommand;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.persistance.db.CupboardSQLiteOpenHelper;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.receiver.GcmBroadcastReceiverTest;

import de.greenrobot.event.EventBus;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RetryAssetsViewTest extends AppTest {

    @Test
    public void pinThatFailedToLoadIsOfferedAndLoadedAgain() throws Exception {
        String me = TestSupport.signIn("retry" + System.nanoTime() % 100000, null);
        TestSupport.backbone().showDevice();
        TestSupport.await("media address", () -> TestSupport.get(Session.class).getPinMediaBaseUrl()
                .startsWith(TestSupport.BACKEND.url()));
        byte[] photo = "a photo that failed to load".getBytes();
        // The pin as a download cut off left it, and a pin whose sending failed.
        Pin pin = new Gson().fromJson(GcmBroadcastReceiverTest.sendPhotoPin(me, photo), Pin.class);
        pin.inboxState = Pin.InboxState.LOADING;
        Pin sent = new Pin();
        sent.token = "sent";
        sent.transmissionState = Pin.TransmissionState.FAILED;
        SQLiteDatabase database = new CupboardSQLiteOpenHelper(TestSupport.app()).getWritableDatabase();
        cupboard().withDatabase(database).put(pin, sent);
        // Posted by the pin viewer when its last pin closes.
        TestSupport.get(EventBus.class).post(new FetchPinsFromDbCommand());
        TestSupport.await("pin marked failed", () -> cupboard().withDatabase(database).get(Pin.class, pin._id)
                .inboxState == Pin.InboxState.FAILED);

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RetryAssetsView retry = new RetryAssetsView(screen);
        RetryPanel retrySend = new RetryPanel(screen);
        LinearLayout views = new LinearLayout(screen);
        views.addView(retry);
        views.addView(retrySend);
        screen.setContentView(views);
        TestSupport.await("failed sending shown", () -> retrySend.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();

        DbOperations db = TestSupport.get(DbOperations.class);
        TestSupport.await("pin loaded", () -> db.getUnreadPins().size() == 1);
        assertArrayEquals(photo, Files.readAllBytes(db.getUnreadPins().get(0)
                .getMediaByType(Pin.MediumHolder.Type.IMAGE).getFileMedia().getFile(screen).toPath()));
    }
}
