/*
 * Startup activity for testing that puts the app into a known state and then opens MainActivity.
 * onCreate runs the steps in a fixed order: inject dependencies, drop and recreate the tables,
 * fill the session with stub values, store three friend users and one media pin for each, and
 * register on the event bus at top priority. Each pin's file is filled by copying a raw resource
 * found by field name through reflection. While this activity stays registered, every
 * SignOutCommand is cancelled before subscribers with lower priority see it.
 */
package com.quasarix.chocodile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.quasarix.chocodile.App;
import com.quasarix.chocodile.R;
import com.quasarix.chocodile.command.SignOutCommand;
import com.quasarix.chocodile.model.HatchStage;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.util.FormatUtils;
import com.quasarix.chocodile.util.TokenGenerator;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Calendar;

import javax.inject.Inject;

import nl.qbusict.cupboard.CupboardFactory;

import org.apache.log4j.Logger;

/**
 * A test Activity which recreates the database tables, sets up a stubbed session and seeds
 * sample users and pins before starting the MainActivity.
 */
public class DbStubbedTestActivity extends Activity {

    @Inject
    EventBus eventBus;

    @Inject
    Session session;

    @Inject
    Preferences preferences;

    @Inject
    SQLiteDatabase database;

    /**
     * Errors from copying raw resources are only logged through this logger, so seeding goes on
     * without the media file.
     */
    private Logger logger = Logger.getLogger("DbStubbedTestActivity");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first: database, session, preferences and eventBus stay null until
        // App.inject fills them.
        App.inject(this);
        // The reset has to come before setupSession and seeding, because it clears the session and
        // recreates the tables that the seeded rows go into.
        resetDatabase();
        setupSession();
        seedInviters();
        // Integer.MAX_VALUE priority puts onEvent ahead of other subscribers, so it can cancel
        // SignOutCommand before they get it.
        eventBus.register(this, Integer.MAX_VALUE);
        // This activity is not finished here, so it stays registered and keeps suppressing
        // sign-out until onDestroy.
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Three users are created; the first two each get an image pin and the third gets a video pin,
     * all sent by that user.
     */
    private void seedInviters() {
        User inviter1 = createUser("Inviter1");
        User inviter2 = createUser("Inviter2");
        User inviter3 = createUser("Inviter3");
        createImagePin(inviter1);
        createImagePin(inviter2);
        createVideoPin(inviter3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    /**
     * Only the Pin, User and PageHolder tables are dropped; createTables then creates whatever
     * entities Cupboard has registered, so earlier rows in these three are gone.
     */
    private void resetDatabase() {
        database.execSQL("DROP TABLE IF EXISTS Pin;");
        database.execSQL("DROP TABLE IF EXISTS User;");
        database.execSQL("DROP TABLE IF EXISTS PageHolder;");
        CupboardFactory.cupboard().withDatabase(database).createTables();
        session.clear();
        // Clearing the saved access token, together with session.clear, removes any real login
        // state before the stub session is written.
        preferences.saveAccessToken(null);
    }

    private void setupSession() {
        session.setUserLoggedIn(true);
        session.setHatchStage(HatchStage.IN_APP);
        // A new token is generated on every launch, so the stub user never keeps the same token
        // across runs.
        session.setUserToken(TokenGenerator.generateToken());
        session.setPhoneNumber("+4922222222");
        session.setEmail(new Session.Email("email@stub.example", true));
        session.setUsername("llama");
        session.setUserDisplayName("Llama");
    }

    /**
     * Stores a friend user at the IN_APP stage. For example "Inviter1" gives username "inviter1"
     * and display name "Inviter1". The generated token is set before put so pins can refer to it
     * as sender.
     */
    private User createUser(String nameAsTyped) {
        User inviter = new User();
        inviter.token = TokenGenerator.generateToken();
        inviter.username = nameAsTyped.toLowerCase();
        inviter.displayName = nameAsTyped;
        inviter.isFriend = true;
        inviter.hatchStage = User.HatchStage.IN_APP;
        CupboardFactory.cupboard().withDatabase(database).put(inviter);
        return inviter;
    }


    /**
     * Builds a NEW inbox pin with one image file named "picture", whose contents are copied from
     * raw resource "avatar". The sender is the inviter's token and display name, and the time is
     * now, formatted by FormatUtils.
     */
    private void createImagePin(User inviter) {
        Pin pin = new Pin();
        pin.token = TokenGenerator.generateToken();
        pin.inboxState = Pin.InboxState.NEW;
        pin.location = "022.41370000N079.96625800W0000.000A";
        Pin.MediumHolder image = Pin.MediumHolder.createFileMediaHolder(Pin.MediumHolder.Type.IMAGE, "picture");
        copyRawResource(image.getFileMedia().getFile(this), "avatar");
        pin.media = new Pin.MediumHolder[]{image};
        pin.sender = new Pin.Participant(inviter.token, inviter.displayName);
        pin.time = FormatUtils.formatDate(Calendar.getInstance().getTime());
        pin.address = "Santa Clara, Cuba";
        CupboardFactory.cupboard().withDatabase(database).put(pin);
    }

    /**
     * Same as createImagePin except for the medium: a VIDEO holder named "video", filled from raw
     * resource "video".
     */
    private void createVideoPin(User inviter) {
        Pin pin = new Pin();
        pin.token = TokenGenerator.generateToken();
        pin.inboxState = Pin.InboxState.NEW;
        pin.location = "022.41370000N079.96625800W0000.000A";
        Pin.MediumHolder video = Pin.MediumHolder.createFileMediaHolder(Pin.MediumHolder.Type.VIDEO, "video");
        copyRawResource(video.getFileMedia().getFile(this), "video");
        pin.media = new Pin.MediumHolder[]{video};
        pin.sender = new Pin.Participant(inviter.token, inviter.displayName);
        pin.time = FormatUtils.formatDate(Calendar.getInstance().getTime());
        pin.address = "Santa Clara, Cuba";
        CupboardFactory.cupboard().withDatabase(database).put(pin);
    }

    /**
     * Resolves the resource id by reading a static int field of R.raw by name (for example
     * "avatar" reads R.raw.avatar), then copies the stream to outputFile in 1024-byte chunks. A
     * missing field or an I/O error is logged, and the pin is still stored.
     */
    private void copyRawResource(File outputFile, String ressourceName) {
        try {
            Field field = R.raw.class.getDeclaredField(ressourceName);
            // getInt(null) works because R.raw fields are static, so no instance is needed.
            InputStream fis = getResources().openRawResource(field.getInt(null));
            FileOutputStream out = new FileOutputStream(outputFile);
            byte buf[] = new byte[1024];
            int len;
            while ((len = fis.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
            out.close();
        } catch (IOException | NoSuchFieldException | IllegalAccessException e) {
            logger.error(e);
        }
    }

    /**
     * Called for every SignOutCommand posted while registered. Cancelling delivery keeps
     * subscribers with lower priority from acting on it, which keeps the stub session logged in.
     */
    public void onEvent(SignOutCommand event) {
        eventBus.cancelEventDelivery(event);
    }
}
