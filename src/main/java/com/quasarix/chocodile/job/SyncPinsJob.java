/*
 * Downloads the pin list page by page from the REST service into SQLite and then, unless the job
 * is silent, starts Backbone.downloadAllAssets. onRun first returns any pin left in READING to NEW
 * and publishes the unread pins through DbOperations. It then merges each fetched pin by token and
 * publishes again. As in the friends sync, a static counter lets only the most recently
 * constructed instance do any work, and the shared "sync-pins" group makes the queue run these
 * jobs one at a time.
 */
package com.quasarix.chocodile.job;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.job.master.Backbone;
import com.quasarix.chocodile.model.PageHolder;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.rest.model.PinsResponse;
import com.quasarix.chocodile.util.Priority;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import nl.qbusict.cupboard.CupboardFactory;

import org.apache.log4j.Logger;

import retrofit.RetrofitError;

public class SyncPinsJob extends Job {

    private static final AtomicInteger instanceCounter = new AtomicInteger(0);
    @Inject
    RestServices restServices;
    @Inject
    EventBus eventBus;
    @Inject
    SQLiteDatabase database;
    @Inject
    Preferences preferences;
    @Inject
    Session session;
    @Inject
    DbOperations dbOperations;
    @Inject
    AccessTokenChecker accessTokenChecker;
    @Inject
    Backbone backbone;

    private Logger logger = Logger.getLogger("SyncPinsJob");
    private boolean silent;
    private final int jobId;
    /**
     * Stays 0 until onRun gets past the newest-instance check, and stays 0 for any job that
     * returns early there.
     */
    private int pinCount;

    public SyncPinsJob() {
        this(false);
    }

    public SyncPinsJob(boolean silent) {
        super(new Params(Priority.low).groupBy("sync-pins"));
        this.silent = silent;
        jobId = instanceCounter.incrementAndGet();
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        // Only the most recently created instance does the sync
        if (jobId != instanceCounter.get()) {
            return;
        }
        accessTokenChecker.checkAccessToken("SyncPinsJob");
        // Runs before any network call, so a pin left mid-read returns to NEW even when loading
        // fails.
        clearReadingState();
        setDbBusy();
        List<Pin> pins = loadPins();
        // Counts every fetched pin, including deleted ones and ones later skipped as not newer,
        // not only the pins that get written.
        pinCount = pins.size();
        savePins(pins);
        setDbBusy();
        if (!silent) {
            backbone.downloadAllAssets();
        }
    }

    public int getPinCount() {
        return pinCount;
    }

    private void clearReadingState() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("inboxState", Pin.InboxState.NEW.toString());
        // One update statement moves every READING pin at once.
        CupboardFactory.cupboard().withDatabase(database).update(Pin.class, contentValues, "inboxState = ?", Pin.InboxState.READING.name());
    }

    private void setDbBusy() {
        dbOperations.publishUnreadPins(true);
    }

    /**
     * Uses the same paging scheme as the friends sync, under the PIN type. The cursor is saved
     * after each page, and a RetrofitError stops the loop but keeps the pins already fetched.
     */
    private List<Pin> loadPins() {
        List<Pin> allPins = new ArrayList<Pin>();
        try {
            PageHolder pageHolder = CupboardFactory.cupboard().withDatabase(database).query(PageHolder.class).withSelection("type = ?", PageHolder.Type.PIN.name()).get();
            if (pageHolder == null) {
                pageHolder = new PageHolder(PageHolder.Type.PIN, "0");
            }
            PinsResponse response;
            do {
                response = restServices.listPins(pageHolder.pageStart);
                pageHolder.pageStart = response.nextPageStart;
                CupboardFactory.cupboard().withDatabase(database).put(pageHolder);
                allPins.addAll(response.pins);
            }
            while (response.nextPageAvailable);
        }
        catch (RetrofitError e) {
            logger.error(e);
        }
        return allPins;
    }

    /**
     * Deleted pins that are not stored locally are skipped entirely. Any other remote pin replaces
     * the local row only when its revisionId is strictly greater. For example, local 3 with remote
     * 3 is ignored, while remote 4 is written.
     */
    private void savePins(List<Pin> remotePins) {
        for (Pin remotePin : remotePins) {
            Pin localPin = CupboardFactory.cupboard().withDatabase(database).query(Pin.class).withSelection("token = ?", remotePin.token).get();

            if (localPin == null && remotePin.deleted) {
                continue;
            }

            if (localPin == null) {
                localPin = new Pin();
            }
            if (localPin.revisionId < remotePin.revisionId) {
                // Taking over the local _id makes put overwrite the existing row instead of adding
                // a second one with the same token.
                remotePin._id = localPin._id;
                if (remotePin.deleted) {
                    remotePin.inboxState = Pin.InboxState.DELETED;
                    // A deletion keeps the row, marked DELETED, along with its local media.
                    remotePin.media = localPin.media;
                }
                else {
                    // The local reading state survives server updates.
                    remotePin.inboxState = localPin.inboxState;
                }
                remotePin.transmissionState = Pin.TransmissionState.NONE;
                CupboardFactory.cupboard().withDatabase(database).put(remotePin);
                // Only pins that are kept need a sender row.
                if (remotePin.inboxState != Pin.InboxState.DELETED) {
                    ensureSenderExists(remotePin);
                }
            }
        }
    }

    /**
     * Expects pin.sender to be set. When no User row has the sender's token, it stores a new User
     * holding only that token.
     */
    private void ensureSenderExists(Pin pin) {
        User localUser = CupboardFactory.cupboard().withDatabase(database).query(User.class).withSelection("token = ?", pin.sender.token).get();
        if (localUser == null) {
            localUser = new User();
            localUser.token = pin.sender.token;
            CupboardFactory.cupboard().withDatabase(database).put(localUser);
        }
    }


    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Returning false means any exception ends the job with no retry.
        return false;
    }
}
