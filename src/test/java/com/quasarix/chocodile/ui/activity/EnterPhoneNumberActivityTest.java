package com.quasarix.chocodile.ui.activity;

import android.app.Fragment;
import android.content.Intent;
import android.widget.EditText;

import com.quasarix.chocodile.AppTest;
import com.quasarix.chocodile.TestSupport;
import com.quasarix.chocodile.model.HatchStage;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.taptalk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.quasarix.chocodile.TestSupport.confirm;
import static com.quasarix.chocodile.TestSupport.name;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnterPhoneNumberActivityTest extends AppTest {
    private final String local = "415555" + (1000 + System.nanoTime() % 9000);

    /** A signed-up user still in the lobby, sent on by the main screen as the app does. */
    private static EnterPhoneNumberActivity open() {
        TestSupport.signIn(name("lob"), null);
        TestSupport.get(Session.class).setHatchStage(HatchStage.LOBBY);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EnterPhoneNumberActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(EnterPhoneNumberActivity.class, next).setup().get();
    }

    private static void submit(EnterPhoneNumberActivity activity, String number) {
        ((EditText) activity.findViewById(R.id.enter_phone_number_input)).setText(number);
        activity.findViewById(R.id.enter_phone_number_verify_btn).performClick();
    }

    @Test
    public void confirmedNumberGetsACode() {
        EnterPhoneNumberActivity activity = open();
        submit(activity, local);
        confirm(activity, "ConfirmationFragment");

        TestSupport.await("next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerificationCodeActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(TestSupport.BACKEND.lastCodeFor("+1" + local));
    }

    @Test
    public void invalidNumberIsRefused() {
        EnterPhoneNumberActivity activity = open();
        int sent = TestSupport.BACKEND.outbox().size();
        submit(activity, "1234567890");

        TestSupport.await("error", () -> activity.getFragmentManager().findFragmentByTag("alert_dialog") != null);
        Fragment alert = activity.getFragmentManager().findFragmentByTag("alert_dialog");
        assertEquals(activity.getString(R.string.error_invalid_phone_title), alert.getArguments().getString("extras_title"));
        assertNull(activity.getFragmentManager().findFragmentByTag("ConfirmationFragment"));
        assertEquals(sent, TestSupport.BACKEND.outbox().size());
    }
}
