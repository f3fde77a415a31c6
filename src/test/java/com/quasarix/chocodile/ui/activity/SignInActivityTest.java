package com.quasarix.chocodile.ui.activity;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.widget.EditText;

import com.quasarix.chocodile.AppTest;
import com.quasarix.chocodile.TestSupport;
import com.quasarix.taptalk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest extends AppTest {

    /** Answers the dialog with this tag: types the text into the field and presses its first button. */
    private void answer(FragmentManager fm, String tag, int inputId, String text) {
        TestSupport.await(tag, () -> fm.findFragmentByTag(tag) != null);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) fm.findFragmentByTag(tag)).getDialog();
        ((EditText) dialog.findViewById(inputId)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Signs in with the username or the email the user typed, and the code sent for it. */
    private void signInAs(String username, String typed) {
        TestSupport.BACKEND.createUser(username, "User " + username, username + "@example.com", null);
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        FragmentManager fm = activity.getFragmentManager();

        answer(fm, "enter_username", R.id.username_input, typed);
        TestSupport.await("code sent", () -> fm.findFragmentByTag("verification_code") != null);
        answer(fm, "verification_code", R.id.verification_code_input, TestSupport.BACKEND.lastCodeFor(typed));

        TestSupport.await("main screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void signsInByUsername() {
        String username = "sin" + System.nanoTime() % 100000;
        signInAs(username, username);
    }

    @Test
    public void signsInByEmail() {
        String username = "sie" + System.nanoTime() % 100000;
        signInAs(username, username + "@example.com");
    }
}
