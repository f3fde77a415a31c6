package com.quasarix.chocodile.ui.activity;

import android.Manifest;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.quasarix.chocodile.AppTest;
import com.quasarix.chocodile.TestSupport;
import com.quasarix.chocodile.model.HatchStage;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.persistance.db.CupboardSQLiteOpenHelper;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.taptalk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfferMatchedContactsActivityTest extends AppTest {

    /** Signs in with one contact in the phone book who has an account; the screen shows that match. */
    private static OfferMatchedContactsActivity openWithMatch(String friendPhone, String myPhone) {
        TestSupport.PhoneBook.phone = friendPhone;
        TestSupport.PhoneBook.served.clear();
        TestSupport.get(Session.class).setPhoneNumber(myPhone);
        Robolectric.buildContentProvider(TestSupport.PhoneBook.class).create(ContactsContract.AUTHORITY);
        shadowOf(TestSupport.app()).grantPermissions(Manifest.permission.READ_CONTACTS);

        OfferMatchedContactsActivity activity = Robolectric.buildActivity(OfferMatchedContactsActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.offer_matched_contacts_list);
        TestSupport.await("matches", () -> list.getAdapter().getCount() == 1);
        for (Cursor cursor : TestSupport.PhoneBook.served) {
            assertTrue(cursor.isClosed());
        }
        return activity;
    }

    private static void continueToMain(OfferMatchedContactsActivity activity) {
        activity.findViewById(R.id.offer_matched_contacts_done).performClick();
        TestSupport.await("main screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addsCheckedContactsAsFriends() {
        long n = System.nanoTime() % 9000 + 1000;
        String friendToken = TestSupport.BACKEND.createUser("mate" + n, "Mate", "mate" + n + "@example.com", "+1415556" + n);
        TestSupport.signIn("me" + n, "+1415557" + n);
        OfferMatchedContactsActivity activity = openWithMatch("+1415556" + n, "+1415557" + n);

        ListView list = (ListView) activity.findViewById(R.id.offer_matched_contacts_list);
        list.getAdapter().getView(0, null, list).performClick();
        // An add that the server fails keeps the user here, told so, to try again.
        TestSupport.BACKEND.setDown(true);
        try {
            activity.findViewById(R.id.offer_matched_contacts_done).performClick();
            TestSupport.dialog(activity, "alert_dialog");
        } finally {
            TestSupport.BACKEND.setDown(false);
        }
        continueToMain(activity);

        SQLiteDatabase database = new CupboardSQLiteOpenHelper(TestSupport.app()).getReadableDatabase();
        TestSupport.await("friend added", () -> cupboard().withDatabase(database).query(User.class)
                .withSelection("token = ? AND isFriend = 1", friendToken).get() != null);
    }

    @Test
    public void continuingWithNoneCheckedMovesANewUserInApp() throws Exception {
        long n = System.nanoTime() % 9000 + 1000;
        TestSupport.BACKEND.createUser("pal" + n, "Pal", "pal" + n + "@example.com", "+1415558" + n);
        String me = TestSupport.signIn("new" + n, "+1415559" + n);
        TestSupport.form("/account/update", me, "hatch_stage=lobby");
        TestSupport.get(Session.class).setHatchStage(HatchStage.LOBBY);
        OfferMatchedContactsActivity activity = openWithMatch("+1415558" + n, "+1415559" + n);

        continueToMain(activity);

        TestSupport.await("in app on the backend", () -> "in_app".equals(
                TestSupport.call("GET", "/account/show", me, null, null).get("hatch_stage").getAsString()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
