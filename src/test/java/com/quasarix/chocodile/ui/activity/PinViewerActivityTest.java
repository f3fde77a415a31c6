package com.quasarix.chocodile.ui.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.quasarix.chocodile.AppTest;
import com.quasarix.chocodile.TestSupport;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.persistance.db.CupboardSQLiteOpenHelper;
import com.quasarix.chocodile.ui.view.CounterCircleView;
import com.quasarix.taptalk.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import nl.qbusict.cupboard.CupboardFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import static com.quasarix.chocodile.TestSupport.call;
import static com.quasarix.chocodile.TestSupport.find;
import static com.quasarix.chocodile.TestSupport.form;
import static com.quasarix.chocodile.ui.activity.FriendsSectionActivityTest.has;
import static com.quasarix.chocodile.TestSupport.name;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PinViewerActivityTest extends AppTest {

    private static final String LOCATION = "052.52000000N013.40500000E0010.000A";

    /** The viewer, opened as the user does: with the main screen's pins counter once a pin is in. */
    private static PinViewerActivity openFromMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CounterCircleView counter = (CounterCircleView) main.findViewById(R.id.main_pins_counter);
        TestSupport.await("unread pin", () -> counter.getCounterValue() == 1);
        counter.performClick();
        return Robolectric.buildActivity(PinViewerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static Pin.InboxState stateOf(String pinToken) {
        SQLiteDatabase database = TestSupport.app().openOrCreateDatabase(CupboardSQLiteOpenHelper.DB_NAME, 0, null);
        Pin pin = CupboardFactory.cupboard().withDatabase(database).query(Pin.class).withSelection("token = ?", pinToken).get();
        return pin == null ? null : pin.inboxState;
    }

    /** Sends a pin with one file part (image or video) from sender to receiver over HTTP; returns its token. */
    private static String sendFilePin(String sender, String receiver, String part, byte[] file) throws Exception {
        String pinToken = (part + System.nanoTime() + "xxxxxxxxxxx").substring(0, 16);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String[][] fields = {{"pin_token", pinToken}, {"receiver_token", receiver}, {"location", LOCATION}};
        for (String[] field : fields) {
            body.write(("--b\r\nContent-Disposition: form-data; name=\"" + field[0] + "\"\r\n\r\n" + field[1] + "\r\n")
                    .getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--b\r\nContent-Disposition: form-data; name=\"" + part + "\"; filename=\"f\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(file);
        body.write("\r\n--b--\r\n".getBytes(StandardCharsets.UTF_8));
        call("POST", "/pins/create", sender, "multipart/form-data; boundary=b", body.toByteArray());
        return pinToken;
    }

    /** Waits until the receiver's only pin is deleted on the backend and in the app's database. */
    private static void awaitDeleted(String receiver, String pinToken) {
        TestSupport.await("pin deleted at the backend", () -> call("GET", "/pins/list", receiver, null, null)
                .getAsJsonArray("pins").get(0).getAsJsonObject().get("deleted").getAsBoolean());
        TestSupport.await("pin deleted here", () -> stateOf(pinToken) == Pin.InboxState.DELETED);
    }

    @Test
    public void showsReceivedPhotoThenMarksItReadAndDeletesIt() throws Exception {
        String me = TestSupport.signIn(name("pvm"), null);
        String senderName = name("pvs");
        String sender = TestSupport.BACKEND.createUser(senderName, "Sender", senderName + "@example.com", null);
        TestSupport.BACKEND.makeFriends(me, sender);
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", image);
        String pinToken = sendFilePin(sender, me, "image", image.toByteArray());

        PinViewerActivity viewer = openFromMainScreen();
        TextView senderView = (TextView) viewer.findViewById(R.id.avatar_name);
        ImageView photo = find(viewer.findViewById(R.id.pin_viewer_message_view), ImageView.class);
        TestSupport.await("sender shown", () -> "Sender".equals(senderView.getText().toString()));
        TestSupport.await("photo shown", () -> photo.getDrawable() != null);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.pin_viewer_time).getVisibility());
        TestSupport.await("pin being read", () -> stateOf(pinToken) == Pin.InboxState.READING);

        viewer.findViewById(R.id.pin_viewer_counter_view).performClick();

        awaitDeleted(me, pinToken);
    }

    @Test
    public void playsReceivedVideoPausesItWhenTheHeadsetIsUnpluggedThenDeletesIt() throws Exception {
        String me = TestSupport.signIn(name("pvv"), null);
        String senderName = name("pvw");
        String sender = TestSupport.BACKEND.createUser(senderName, "Sender", senderName + "@example.com", null);
        TestSupport.BACKEND.makeFriends(me, sender);
        byte[] clip = Files.readAllBytes(Paths.get("src/main/res/raw/video.mp4"));
        String pinToken = sendFilePin(sender, me, "video", clip);

        PinViewerActivity viewer = openFromMainScreen();
        ShadowVideoView video = shadowOf(find(viewer.findViewById(R.id.pin_viewer_message_view), VideoView.class));
        TestSupport.await("video handed to the player", () -> video.getOnPreparedListener() != null);
        assertArrayEquals(clip, Files.readAllBytes(Paths.get(Uri.parse(video.getVideoURIString()).getPath())));
        // The host's VideoView prepares nothing, so the player is told it is ready as a device would.
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        viewer.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        TestSupport.await("video paused", () -> video.getCurrentVideoState() == ShadowVideoView.PAUSE);

        viewer.findViewById(R.id.pin_viewer_counter_view).performClick();
        awaitDeleted(me, pinToken);
    }

    @Test
    public void friendAddPinAddsTheSender() throws Exception {
        String me = TestSupport.signIn(name("fam"), null);
        String senderName = name("fas");
        String sender = TestSupport.BACKEND.createUser(senderName, "Adder", senderName + "@example.com", null);
        form("/friends/add", sender, "user_token[]=" + me);
        form("/pins/create", sender, "pin_token=" + ("add" + System.nanoTime() + "xxxxxxxxxxxxx").substring(0, 16)
                + "&receiver_token=" + me + "&location=" + LOCATION + "&medium="
                + URLEncoder.encode("{\"type\":\"friendadd\",\"suggest_token\":\"s" + System.nanoTime() + "\"}", "UTF-8"));

        PinViewerActivity viewer = openFromMainScreen();
        TextView title = (TextView) viewer.findViewById(R.id.pin_viewer_suggest_title);
        TestSupport.await("add-friend box", () -> title.getText().toString().contains("Adder"));
        viewer.findViewById(R.id.pin_viewer_right_btn).performClick();

        TestSupport.await("sender added at the backend", () -> has(me, sender, "friended"));
    }
}
