package com.quasarix.chocodile.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quasarix.chocodile.AppTest;
import com.quasarix.chocodile.TestSupport;
import com.quasarix.chocodile.event.AddFriendButtonClickedEvent;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.quasarix.chocodile.TestSupport.name;
import static com.quasarix.chocodile.TestSupport.newUser;
import static com.quasarix.chocodile.TestSupport.call;
import static com.quasarix.chocodile.TestSupport.find;
import static com.quasarix.chocodile.TestSupport.dialog;
import static com.quasarix.chocodile.TestSupport.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendsSectionActivityTest extends AppTest {

    /** How the backend sees the other user from userToken's side, or null when there is no relation. */
    static JsonObject relation(String userToken, String otherToken) throws IOException {
        for (JsonElement user : call("GET", "/friends/list", userToken, null, null).getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("token").getAsString().equals(otherToken)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean has(String userToken, String otherToken, String flag) throws IOException {
        JsonObject user = relation(userToken, otherToken);
        return user != null && user.get(flag).getAsBoolean();
    }

    /** The list position of the user with the token, or -1. */
    static int position(ListView list, String token) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof User && token.equals(((User) item).token)) {
                return i;
            }
        }
        return -1;
    }

    /** Starts the main screen, posts what opens the screen there and starts that screen as asked. */
    static <T extends Activity> T openFromMainScreen(Class<T> type, Object command) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.get(EventBus.class).post(command);
        TestSupport.await(type.getSimpleName(), () -> shadowOf(main).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(type, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static FriendsSectionActivity open() {
        return openFromMainScreen(FriendsSectionActivity.class, new AddFriendButtonClickedEvent(new ArrayList<Pin.MediumHolder>()));
    }

    private static void addByUsername(FriendsSectionActivity activity, String username) {
        ListView list = (ListView) activity.findViewById(R.id.add_friends_list);
        // The second header, after a divider, is "Find by Username".
        list.getAdapter().getView(1, null, list).performClick();
        AlertDialog dialog = (AlertDialog) dialog(activity, "addFriendDialog");
        find(dialog.getWindow().getDecorView(), EditText.class).setText(username);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void addsFriendByUsername() throws Exception {
        String me = TestSupport.signIn(name("adu"), null);
        String friendName = name("adf");
        String friend = TestSupport.BACKEND.createUser(friendName, "Friend", friendName + "@example.com", null);
        FriendsSectionActivity activity = open();

        addByUsername(activity, friendName);
        confirm(activity, "confirm_friend");

        TestSupport.await("friend at the backend", () -> has(me, friend, "friended"));
        TestSupport.await("back on the main screen", () -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesUnknownUsername() throws Exception {
        String me = TestSupport.signIn(name("unk"), null);
        FriendsSectionActivity activity = open();

        addByUsername(activity, name("nobody"));

        TestSupport.await("refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Username doesn't exist"));
        assertNull(activity.getFragmentManager().findFragmentByTag("confirm_friend"));
        assertEquals(0, call("GET", "/friends/list", me, null, null).getAsJsonArray("users").size());
    }

    @Test
    public void addsFriendsFromThePhoneBook() {
        long n = System.nanoTime() % 9000 + 1000;
        TestSupport.PhoneBook.phone = "+1415558" + n;
        String friend = newUser("pbf", TestSupport.PhoneBook.phone);
        String myPhone = "+1415559" + n;
        String me = TestSupport.signIn(name("pbm"), myPhone);
        TestSupport.get(Session.class).setPhoneNumber(myPhone);
        Robolectric.buildContentProvider(TestSupport.PhoneBook.class).create(ContactsContract.AUTHORITY);
        shadowOf(TestSupport.app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        FriendsSectionActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.add_friends_list);

        TestSupport.await("match", () -> position(list, friend) >= 0);
        list.getAdapter().getView(position(list, friend), null, list).performClick();
        activity.findViewById(R.id.add_friends_group_add).performClick();

        TestSupport.await("friend at the backend", () -> has(me, friend, "friended"));
    }
}
