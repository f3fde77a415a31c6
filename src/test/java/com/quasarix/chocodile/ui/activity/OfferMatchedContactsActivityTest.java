package com.quasarix.chocodile.ui.activity;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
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
    static String contactPhone;

    /** The phone book: one contact with a number, no emails. */
    public static class PhoneBook extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                cursor.addRow(new Object[]{contactPhone});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void addsCheckedContactsAsFriends() {
        long n = System.nanoTime() % 9000 + 1000;
        contactPhone = "+1415556" + n;
        String friendToken = TestSupport.BACKEND.createUser("mate" + n, "Mate", "mate" + n + "@example.com", contactPhone);
        String myPhone = "+1415557" + n;
        TestSupport.signIn("me" + n, myPhone);
        TestSupport.get(Session.class).setPhoneNumber(myPhone);
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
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
