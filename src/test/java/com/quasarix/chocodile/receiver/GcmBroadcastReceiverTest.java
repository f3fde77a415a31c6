package com.quasarix.chocodile.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.quasarix.chocodile.AppTest;
import com.quasarix.chocodile.TestSupport;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.ui.activity.MainActivity;
import com.quasarix.chocodile.util.FormatUtils;
import com.quasarix.chocodile.util.TokenGenerator;
import com.quasarix.taptalk.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GcmBroadcastReceiverTest extends AppTest {

    private static JsonObject call(String accessToken, String path, RequestBody body) throws IOException {
        Request.Builder request = new Request.Builder().url(TestSupport.BACKEND.url() + path)
                .header("Authorization", "Chocodile " + accessToken)
                .header("Accept", "application/vnd.chocodile.v1");
        if (body != null) {
            request.post(body);
        }
        String json = new OkHttpClient().newCall(request.build()).execute().body().string();
        return new JsonParser().parse(json).getAsJsonObject();
    }

    /**
     * Another user sends an encrypted photo pin to the signed-in app, as the app itself would;
     * returns the pin as the server lists it.
     */
    public static String sendPhotoPin(String receiver, byte[] photo) throws Exception {
        long n = System.nanoTime() % 100000;
        String sender = TestSupport.BACKEND.createUser("pusha" + n, "Ann", "pusha" + n + "@example.com", null);
        byte[] key = new byte[33];
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(key);
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 32, "AES"), new IvParameterSpec(iv));
        ByteArrayOutputStream blob = new ByteArrayOutputStream();
        blob.write(new byte[]{0x00, 0x41});
        blob.write(iv);
        blob.write(cipher.doFinal(photo));
        call(TestSupport.BACKEND.accessTokenFor(sender), "/pins/create", new MultipartBuilder().type(MultipartBuilder.FORM)
                .addFormDataPart("image", "photo", RequestBody.create(null, blob.toByteArray()))
                .addFormDataPart("pin_token", TokenGenerator.generateToken())
                .addFormDataPart("receiver_token", receiver)
                .addFormDataPart("time", FormatUtils.formatDate(new Date()))
                .addFormDataPart("key", Base64.getUrlEncoder().encodeToString(key))
                .build());
        return call(TestSupport.BACKEND.accessTokenFor(receiver), "/pins/list?page_start=0", null)
                .getAsJsonArray("pins").get(0).toString();
    }

    @Test
    public void pushedPinIsStoredWithItsPhotoAndNotified() throws Exception {
        String me = TestSupport.signIn("pushb" + System.nanoTime() % 100000, null);
        Context app = TestSupport.app();
        // The main screen learns the media address from the server, then leaves the front.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        TestSupport.await("media address", () -> TestSupport.get(Session.class).getPinMediaBaseUrl()
                .startsWith(TestSupport.BACKEND.url()));
        byte[] photo = new byte[5000];
        new SecureRandom().nextBytes(photo);
        String pinJson = sendPhotoPin(me, photo);

        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(app.getPackageName()).setPackage(app.getPackageName()).putExtra("data", pinJson));

        DbOperations db = TestSupport.get(DbOperations.class);
        TestSupport.await("pin downloaded", () -> db.getUnreadPins().size() == 1);
        Pin pin = db.getUnreadPins().get(0);
        assertArrayEquals(photo, Files.readAllBytes(pin.getMediaByType(Pin.MediumHolder.Type.IMAGE)
                .getFileMedia().getFile(app).toPath()));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestSupport.await("notification", () -> shadowOf(notifications).getNotification(1) != null);
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals("Taptalk from Ann", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.notification), notification.sound);
    }
}
