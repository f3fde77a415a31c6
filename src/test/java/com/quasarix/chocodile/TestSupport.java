package com.quasarix.chocodile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quasarix.chocodile.event.RequestVerificationCodeSucceedEvent;
import com.quasarix.chocodile.event.VerificationCodeAcceptedEvent;
import com.quasarix.chocodile.job.master.Backbone;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the backend replacement, started once on the port of the app's endpoint
 * (the build sets the system property backend.endpoint before the tests' JVM starts), the app's
 * own object graph, and a wait that lets the job queues' threads and the main looper run until a
 * condition holds.
 */
public final class TestSupport {
    public static final BackendServer BACKEND = startBackend();

    private TestSupport() {
    }

    private static BackendServer startBackend() {
        try {
            return BackendServer.start(URI.create(System.getProperty("backend.endpoint")).getPort());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    /** An object from the running app's graph, as the app itself would get it. */
    public static <T> T get(Class<T> type) {
        return app().getObjectGraph().get(type);
    }

    public static Backbone backbone() {
        return get(Backbone.class);
    }

    /** Runs the main looper until the condition holds, failing after 30 seconds. */
    public static void await(String what, Callable<Boolean> condition) {
        long end = System.nanoTime() + 30_000_000_000L;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.nanoTime() > end) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
    }

    /**
     * Makes a user on the backend (signed up, phone verified, past onboarding) and signs the app
     * in as that user through the app's own code request and sign-in jobs. Returns its user token.
     */
    public static String signIn(String username, String phone) {
        String userToken = BACKEND.createUser(username, "User " + username, username + "@example.com", phone);
        CodeListener listener = new CodeListener();
        EventBus eventBus = get(EventBus.class);
        eventBus.register(listener);
        backbone().requestVerificationCode(username);
        await("verification code", () -> listener.sent != null);
        backbone().signInWithVerificationCode(username, BACKEND.lastCodeFor(username),
                listener.sent.resendDelay, listener.sent.verificationId);
        await("sign-in", () -> listener.accepted);
        eventBus.unregister(listener);
        return userToken;
    }

    public static class CodeListener {
        volatile RequestVerificationCodeSucceedEvent sent;
        volatile boolean accepted;

        public void onEvent(RequestVerificationCodeSucceedEvent event) {
            sent = event;
        }

        public void onEvent(VerificationCodeAcceptedEvent event) {
            accepted = true;
        }
    }

    public static String name(String prefix) {
        return prefix + System.nanoTime() % 100000;
    }

    public static String newUser(String prefix, String phone) {
        String username = name(prefix);
        return TestSupport.BACKEND.createUser(username, "User " + username, username + "@example.com", phone);
    }

    /** A call to the backend as the given user, with an optional body of the given type; returns the JSON. */
    public static JsonObject call(String method, String path, String userToken, String type, byte[] body) throws IOException {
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

    public static JsonObject form(String path, String userToken, String form) throws IOException {
        return call("POST", path, userToken, "application/x-www-form-urlencoded", form.getBytes(StandardCharsets.UTF_8));
    }

    public static <T extends View> T find(View view, Class<T> type) {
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

    public static Dialog dialog(Activity activity, String tag) {
        FragmentManager fm = activity.getFragmentManager();
        TestSupport.await(tag, () -> fm.findFragmentByTag(tag) != null
                && ((DialogFragment) fm.findFragmentByTag(tag)).getDialog() != null
                && ((DialogFragment) fm.findFragmentByTag(tag)).getDialog().isShowing());
        return ((DialogFragment) fm.findFragmentByTag(tag)).getDialog();
    }

    public static void confirm(Activity activity, String tag) {
        ((AlertDialog) dialog(activity, tag)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Picks an entry of the options dialog on screen. */
    public static void choose(Activity activity, int position) {
        ListView list = find(dialog(activity, "OptionDialogFragment").getWindow().getDecorView(), ListView.class);
        list.performItemClick(null, position, position);
    }

    /**
     * The phone book, as Robolectric's contacts provider: one contact, "Mate", with the number
     * in phone. Install it with Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY).
     */
    public static class PhoneBook extends ContentProvider {
        public static volatile String phone;
        /** Every cursor handed out, for checks that the reader closed it. */
        public static final List<Cursor> served = new CopyOnWriteArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            served.add(cursor);
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    row[i] = projection[i].equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? phone
                            : projection[i].equals(ContactsContract.CommonDataKinds.Phone._ID) ? (Object) 1 : "Mate";
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
