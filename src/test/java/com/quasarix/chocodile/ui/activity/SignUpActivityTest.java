package com.quasarix.chocodile.ui.activity;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.widget.EditText;

import com.quasarix.chocodile.AppTest;
import com.quasarix.chocodile.TestSupport;
import com.quasarix.chocodile.event.ProfileImageReadyEvent;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.ui.fragment.ConfirmEmailFragment;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest extends AppTest {

    /** Fills the form as a user would, confirms the email and returns the screen. */
    private SignUpActivity signUp(String username, String email) throws Exception {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        activity.findViewById(R.id.sign_up_start).performClick();
        ((EditText) activity.findViewById(R.id.sign_up_display_name)).setText("Ann Lee");
        ((EditText) activity.findViewById(R.id.sign_up_username)).setText(username);
        ((EditText) activity.findViewById(R.id.sign_up_email)).setText(email);
        File picture = File.createTempFile("avatar", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        TestSupport.get(EventBus.class).post(new ProfileImageReadyEvent(picture));

        activity.findViewById(R.id.sign_up_create).performClick();
        FragmentManager fm = activity.getFragmentManager();
        TestSupport.await("email confirmation", () -> fm.findFragmentByTag("ConfirmationFragment") != null);
        ConfirmEmailFragment confirm = (ConfirmEmailFragment) fm.findFragmentByTag("ConfirmationFragment");
        ((AlertDialog) confirm.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return activity;
    }

    @Test
    public void createsAccountAndAsksForPhone() throws Exception {
        String username = "new" + System.nanoTime() % 100000;
        SignUpActivity activity = signUp(username, username + "@example.com");

        TestSupport.await("next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnterPhoneNumberActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(username, TestSupport.get(Session.class).getUsername());
    }

    @Test
    public void refusesTakenUsername() throws Exception {
        String username = "taken" + System.nanoTime() % 100000;
        TestSupport.BACKEND.createUser(username, "Someone", username + "@example.com", null);
        SignUpActivity activity = signUp(username, "other" + username + "@example.com");

        FragmentManager fm = activity.getFragmentManager();
        TestSupport.await("error", () -> fm.findFragmentByTag("alert_dialog") != null);
        Fragment alert = fm.findFragmentByTag("alert_dialog");
        assertEquals(activity.getString(R.string.error_username_taken_title), alert.getArguments().getString("extras_title"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
