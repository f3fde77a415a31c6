package com.quasarix.chocodile.ui.activity;

import android.Manifest;
import android.database.sqlite.SQLiteDatabase;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.quasarix.chocodile.TestSupport;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfferMatchedContactsActivityTest {
    @Test
    public void addsCheckedContactsAsFriends() {
        long n = System.nanoTime() % 9000 + 1000;
        TestSupport.PhoneBook.phone = "+1415556" + n;
        String friendToken = TestSupport.BACKEND.createUser("mate" + n, "Mate", "mate" + n + "@example.com", TestSupport.PhoneBook.phone);
        String myPhone = "+1415557" + n;
        TestSupport.signIn("me" + n, myPhone);
        TestSupport.get(Session.class).setPhoneNumber(myPhone);
        Robolectric.buildContentProvider(TestSupport.PhoneBook.class).create(ContactsContract.AUTHORITY);
        shadowOf(TestSupport.app()).grantPermissions(Manifest.permission.READ_CONTACTS);

        OfferMatchedContactsActivity activity = Robolectric.buildActivity(OfferMatchedContactsActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.offer_matched_contacts_list);
        TestSupport.await("matches", () -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).performClick();
        activity.findViewById(R.id.offer_matched_contacts_done).performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SQLiteDatabase database = new CupboardSQLiteOpenHelper(TestSupport.app()).getReadableDatabase();
        TestSupport.await("friend added", () -> cupboard().withDatabase(database).query(User.class)
                .withSelection("token = ? AND isFriend = 1", friendToken).get() != null);
    }
}
