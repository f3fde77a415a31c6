package com.quasarix.chocodile.ui.activity;

import android.app.Fragment;
import android.content.Intent;
import android.widget.EditText;

import com.quasarix.chocodile.AppTest;
import com.quasarix.chocodile.TestSupport;
import com.quasarix.chocodile.command.SubmitPhoneNumberCommand;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.ui.view.VerificationCodeView;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VerificationCodeActivityTest extends AppTest {
    private final String phone = "+1415555" + (1000 + System.nanoTime() % 9000);

    private Session session() {
        return TestSupport.get(Session.class);
    }

    /** A signed-up user who has just had a code sent to a new number, on the code screen. */
    private VerificationCodeActivity openWithCodeSent() {
        TestSupport.signIn("ver" + System.nanoTime() % 100000, null);
        session().setUserLoggedIn(false);
        TestSupport.get(EventBus.class).post(new SubmitPhoneNumberCommand(phone));
        TestSupport.await("code sent", () -> session().getTempPhoneNumber() != null);
        return Robolectric.buildActivity(VerificationCodeActivity.class).setup().get();
    }

    private void type(VerificationCodeActivity activity, String code) {
        VerificationCodeView codeView = (VerificationCodeView) activity.findViewById(R.id.verification_code_view);
        ((EditText) codeView.getChildAt(0)).setText(code);
    }

    @Test
    public void verifiedNumberLogsInAndOffersContacts() {
        VerificationCodeActivity activity = openWithCodeSent();
        type(activity, TestSupport.BACKEND.lastCodeFor(phone));

        TestSupport.await("next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfferMatchedContactsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, session().getPhoneNumber());
        assertTrue(session().isUserLoggedIn());
    }

    @Test
    public void wrongCodeIsRefused() {
        VerificationCodeActivity activity = openWithCodeSent();
        String code = TestSupport.BACKEND.lastCodeFor(phone);
        type(activity, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));

        TestSupport.await("error", () -> activity.getFragmentManager().findFragmentByTag("alert_dialog") != null);
        Fragment alert = activity.getFragmentManager().findFragmentByTag("alert_dialog");
        assertEquals(activity.getString(R.string.verification_wrong_code_title), alert.getArguments().getString("extras_title"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(session().isUserLoggedIn());
    }
}
