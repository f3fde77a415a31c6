package com.quasarix.chocodile.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Looper;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.quasarix.chocodile.AppTest;
import com.quasarix.chocodile.TestSupport;
import com.quasarix.chocodile.command.ChangePhoneNumberDialogCommand;
import com.quasarix.chocodile.command.ChooseProfilePictureCommand;
import com.quasarix.chocodile.command.OpenSendFeedbackDialogCommand;
import com.quasarix.chocodile.command.OpenSignOutDialogCommand;
import com.quasarix.chocodile.command.ShowChangeEmailDialogCommand;
import com.quasarix.chocodile.command.ShowChangeNameDialogCommand;
import com.quasarix.chocodile.command.TakeProfilePictureCommand;
import com.quasarix.chocodile.command.TurnOffLocationCommand;
import com.quasarix.chocodile.location.LocationProvider;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.persistance.db.CupboardSQLiteOpenHelper;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.ui.fragment.FriendsFragment;
import com.quasarix.fastcamera.CameraController;
import com.quasarix.fastcamera.CameraView2;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import javax.imageio.ImageIO;

import nl.qbusict.cupboard.CupboardFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.quasarix.chocodile.TestSupport.call;
import static com.quasarix.chocodile.TestSupport.choose;
import static com.quasarix.chocodile.TestSupport.confirm;
import static com.quasarix.chocodile.TestSupport.dialog;
import static com.quasarix.chocodile.TestSupport.find;
import static com.quasarix.chocodile.TestSupport.form;
import static com.quasarix.chocodile.TestSupport.name;
import static com.quasarix.chocodile.TestSupport.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Robolectric's TextureView never makes the surface that starts the camera: the test hands one over. */
    private static MainActivity startWithCamera() {
        MainActivity main = start();
        CameraView2 preview = find(main.getWindow().getDecorView(), CameraView2.class);
        preview.onSurfaceTextureAvailable(new SurfaceTexture(0), preview.getWidth(), preview.getHeight());
        TestSupport.await("camera", () -> main.cameraController.getCameraState() == CameraController.CameraState.IDLE);
        return main;
    }

    private static void post(Object command) {
        TestSupport.get(EventBus.class).post(command);
    }

    private static int pinsOf(String userToken) throws IOException {
        return call("GET", "/pins/list", userToken, null, null).getAsJsonArray("pins").size();
    }

    private static void type(Activity activity, String tag, String text) {
        AlertDialog dialog = (AlertDialog) dialog(activity, tag);
        find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static void awaitToast(Activity activity, int messageId) {
        String text = activity.getString(messageId);
        TestSupport.await(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent awaitStarted(Activity activity) {
        TestSupport.await("next activity", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Signs in a new user with one friend on the backend; returns the friend's token. */
    private static String signInWithFriend() {
        String me = TestSupport.signIn(name("mwf"), null);
        String friend = newUser("mwff", null);
        TestSupport.BACKEND.makeFriends(me, friend);
        return friend;
    }

    private static View awaitCell(MainActivity main, String friend) {
        TestSupport.await("friend in the grid", () -> cell(main, friend) != null);
        return cell(main, friend);
    }

    /** The friend's cell in the grid on screen, or null. */
    private static View cell(MainActivity main, String token) {
        Fragment fragment = main.getFragmentManager().findFragmentById(R.id.main_friends_grid);
        GridView page = find(fragment.getView(), GridView.class);
        for (int i = 1; page != null && i < page.getCount(); i++) {
            User user = (User) page.getItemAtPosition(i);
            if (user != null && token.equals(user.token)) {
                return page.getChildAt(i - page.getFirstVisiblePosition());
            }
        }
        return null;
    }

    /** The friend as the grid on screen holds it, or null. */
    private static User gridUser(MainActivity main, String token) {
        View cell = cell(main, token);
        GridView page = cell == null ? null : (GridView) cell.getParent();
        return page == null ? null : (User) page.getItemAtPosition(page.getPositionForView(cell));
    }

    private static User.UserStatus storedStatus(String token) {
        CupboardSQLiteOpenHelper helper = new CupboardSQLiteOpenHelper(TestSupport.app());
        try {
            return CupboardFactory.cupboard().withDatabase(helper.getReadableDatabase()).query(User.class)
                    .withSelection("token = ?", token).get().status;
        } finally {
            helper.close();
        }
    }

    private static int failedPins() {
        CupboardSQLiteOpenHelper helper = new CupboardSQLiteOpenHelper(TestSupport.app());
        try {
            return CupboardFactory.cupboard().withDatabase(helper.getReadableDatabase()).query(Pin.class)
                    .withSelection("transmissionState = ?", Pin.TransmissionState.FAILED.name()).list().size();
        } finally {
            helper.close();
        }
    }

    @Test
    public void routesNewUserToSignUpAndSignedInUserToMainScreen() {
        MainActivity fresh = start();
        assertTrue(fresh.isFinishing());
        assertEquals(SignUpActivity.class.getName(), shadowOf(fresh).getNextStartedActivity().getComponent().getClassName());

        TestSupport.signIn(name("rou"), null);
        MainActivity main = start();
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.getFragmentManager().findFragmentById(R.id.main_friends_grid) instanceof FriendsFragment);
    }

    @Test
    public void photoForAFriendInTheGridReachesTheBackendAndAnswersTheRedBar() throws Exception {
        String friend = signInWithFriend();
        MainActivity main = startWithCamera();
        awaitCell(main, friend);
        // The friend waits for a reply, as after the user has read the friend's pin.
        TestSupport.get(DbOperations.class).markUserHotByToken(friend);
        TestSupport.await("red bar", () -> gridUser(main, friend) != null && gridUser(main, friend).status == User.UserStatus.HOT);
        View cell = cell(main, friend);
        GridView page = (GridView) cell.getParent();
        page.performItemClick(cell, page.getPositionForView(cell), 0);
        // Robolectric's camera sends no frames: the test hands back the buffer the capture queued.
        ShadowCamera camera = shadowOf((Camera) ReflectionHelpers.getField(main.cameraController, "camera"));
        camera.invokePreviewCallback(camera.getAddedCallbackBuffers().get(0));

        TestSupport.await("pin at the backend", () -> pinsOf(friend) == 1);
        assertEquals(User.UserStatus.NONE, storedStatus(friend));
    }

    @Test
    public void videoForAFriendHeldInTheGridReachesTheBackend() throws Exception {
        String friend = signInWithFriend();
        MainActivity main = startWithCamera();
        View cell = awaitCell(main, friend);
        GridView page = (GridView) cell.getParent();
        // Held past the long-press timeout, lifted after the shortest video.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cell.getLeft() + 5, cell.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(main.cameraController, "videoRecorder"));
        TestSupport.await("recording", () -> recorder.getState() == ShadowMediaRecorder.STATE_RECORDING);
        // Robolectric's recorder writes nothing: the test writes the video.
        Files.write(Paths.get(recorder.getOutputPath()), new byte[1000]);
        page.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, cell.getLeft() + 5, cell.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        TestSupport.await("video pin at the backend", () -> pinsOf(friend) == 1);
    }

    @Test
    public void failedPinIsCancelledOrRetried() throws Exception {
        String me = TestSupport.signIn(name("ret"), null);
        String friendName = name("ref");
        String friend = TestSupport.BACKEND.createUser(friendName, "Friend", friendName + "@example.com", null);
        TestSupport.BACKEND.makeFriends(me, friend);
        form("/friends/block", friend, "user_token[]=" + me);
        MainActivity main = start();
        User receiver = new User();
        receiver.token = friend;
        View retryButton = main.findViewById(R.id.main_retry_send);

        // A pin that the receiver refuses is dropped, not kept to retry.
        main.onImageCaptured(receiver, Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888));
        dialog(main, "alert_dialog");
        awaitToast(main, R.string.main_pins_failed);
        assertEquals(0, failedPins());
        form("/friends/unblock", friend, "user_token[]=" + me);

        TestSupport.BACKEND.setDown(true);
        try {
            main.onImageCaptured(receiver, Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888));
            TestSupport.await("failed pin", () -> retryButton.getVisibility() == View.VISIBLE);
            retryButton.performClick();
            choose(main, 1);
            TestSupport.await("pin cancelled", () -> failedPins() == 0);
            assertNotEquals(View.VISIBLE, main.findViewById(R.id.main_progress_text).getVisibility());

            main.onImageCaptured(receiver, Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888));
            TestSupport.await("failed again", () -> failedPins() == 1 && retryButton.getVisibility() == View.VISIBLE);
        } finally {
            TestSupport.BACKEND.setDown(false);
        }
        retryButton.performClick();
        choose(main, 0);

        TestSupport.await("retried pin at the backend", () -> pinsOf(friend) == 1 && failedPins() == 0);
    }

    @Test
    public void changesNameEmailAndPicture() throws Exception {
        String username = name("pro");
        String me = TestSupport.signIn(username, null);
        MainActivity main = start();

        post(new ShowChangeNameDialogCommand());
        type(main, "ChangeNameFragment", "New Name");
        awaitToast(main, R.string.main_name_changed);
        assertEquals("new name", call("GET", "/account/show", me, null, null).get("display_name").getAsString().toLowerCase());

        post(new ShowChangeEmailDialogCommand());
        type(main, "ChangeEmailFragment", username + "@new.example.com");
        awaitToast(main, R.string.main_email_changed);
        assertNotNull(TestSupport.BACKEND.lastLinkFor(username + "@new.example.com"));

        post(new ChooseProfilePictureCommand());
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        File picture = new File(main.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        awaitToast(main, R.string.main_picture_changed);
        assertEquals(1, call("GET", "/account/show", me, null, null).get("image_revision_id").getAsInt());

        // The camera app writes the photo to the file asked for and returns no extras.
        post(new TakeProfilePictureCommand());
        Intent take = shadowOf(main).getNextStartedActivityForResult().intent;
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(((Uri) take.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(main).receiveResult(take, Activity.RESULT_OK, new Intent());
        TestSupport.await("photo from the camera", () ->
                call("GET", "/account/show", me, null, null).get("image_revision_id").getAsInt() == 2);
    }

    @Test
    public void phoneChangeOpensPhoneEntry() {
        TestSupport.signIn(name("pch"), null);
        MainActivity main = start();

        post(new ChangePhoneNumberDialogCommand());
        confirm(main, "ConfirmationFragment");

        assertEquals(EnterPhoneNumberActivity.class.getName(), awaitStarted(main).getComponent().getClassName());
    }

    @Test
    public void signOutAndDeletionReturnToSignUp() {
        TestSupport.signIn(name("sou"), null);
        MainActivity main = start();
        post(new OpenSignOutDialogCommand());
        choose(main, 1);
        Intent next = awaitStarted(main);
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertNull(TestSupport.get(Session.class).getUserToken());

        String username = name("del");
        TestSupport.signIn(username, null);
        MainActivity second = start();
        post(new OpenSignOutDialogCommand());
        choose(second, 0);
        confirm(second, "ConfirmationFragment");
        assertEquals(SignUpActivity.class.getName(), awaitStarted(second).getComponent().getClassName());
        assertNotNull(TestSupport.BACKEND.lastLinkFor(username));
    }

    @Test
    public void turnsLocationOff() {
        TestSupport.signIn(name("loc"), null);
        MainActivity main = start();

        post(new TurnOffLocationCommand());

        assertEquals(LocationProvider.State.OFF, TestSupport.get(Session.class).getLocationState());
        TestSupport.await("location switcher", () -> main.findViewById(R.id.main_location_switcher).getVisibility() == View.VISIBLE);
    }

    @Test
    public void feedbackMailCarriesTheLog() {
        TestSupport.signIn(name("fee"), null);
        MainActivity main = start();

        post(new OpenSendFeedbackDialogCommand());

        Intent mail = awaitStarted(main);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        Uri log = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(main.getString(R.string.file_provider_authority), log.getAuthority());
        File[] zips = new File(main.getFilesDir(), "taptalk_logs_dir").listFiles();
        assertTrue(zips.length == 1 && zips[0].length() > 0);
    }
}
