package com.quasarix.chocodile.ui.activity;

import android.app.AlertDialog;
import android.app.DialogFragment;

import com.quasarix.chocodile.AppTest;
import com.quasarix.chocodile.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest extends AppTest {

    @Test
    public void serverMessageIsShownAsDialog() {
        TestSupport.signIn("msga" + System.nanoTime() % 100000, null);
        TestSupport.BACKEND.setMessage("Maintenance", "Back at noon.", "More", "http://example.com/status", false);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestSupport.await("message dialog", () -> activity.getFragmentManager().findFragmentByTag("backend_dialog") != null);
            AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getFragmentManager()
                    .findFragmentByTag("backend_dialog")).getDialog();
            assertEquals("Maintenance", shadowOf(dialog).getTitle().toString());
            assertEquals("Back at noon.", shadowOf(dialog).getMessage().toString());
        } finally {
            TestSupport.BACKEND.setMessage(null, null, null, null, false);
        }
    }
}
