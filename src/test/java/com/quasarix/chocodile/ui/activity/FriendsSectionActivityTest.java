package com.quasarix.chocodile.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quasarix.chocodile.TestSupport;
import com.quasarix.chocodile.event.AddFriendButtonClickedEvent;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendsSectionActivityTest {

    static String name(String prefix) {
        return prefix + System.nanoTime() % 100000;
    }

    static String newUser(String prefix, String phone) {
        String username = name(prefix);
        return TestSupport.BACKEND.createUser(username, "User " + username, username + "@example.com", phone);
    }

    /** A call to the backend as the given user, with an optional body of the given type; returns the JSON. */
    static JsonObject call(String method, String path, String userToken, String type, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(TestSupport.BACKEND.url() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", "Chocodile " + TestSupport.BACKEND.accessTokenFor(userToken));
        connection.setRequestProperty("Accept", "application/vnd.chocodile.v1");
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", type);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    static JsonObject form(String path, String userToken, String form) throws IOException {
        return call("POST", path, userToken, "application/x-www-form-urlencoded", form.getBytes(StandardCharsets.UTF_8));
    }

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

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static Dialog dialog(Activity activity, String tag) {
        FragmentManager fm = activity.getFragmentManager();
        TestSupport.await(tag, () -> fm.findFragmentByTag(tag) != null
                && ((DialogFragment) fm.findFragmentByTag(tag)).getDialog() != null
                && ((DialogFragment) fm.findFragmentByTag(tag)).getDialog().isShowing());
        return ((DialogFragment) fm.findFragmentByTag(tag)).getDialog();
    }

    static void confirm(Activity activity, String tag) {
        ((AlertDialog) dialog(activity, tag)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Picks an entry of the options dialog on screen. */
    static void choose(Activity activity, int position) {
        ListView list = find(dialog(activity, "OptionDialogFragment").getWindow().getDecorView(), ListView.class);
        list.performItemClick(null, position, position);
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
