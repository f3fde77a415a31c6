package com.quasarix.chocodile.job;

import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.util.Priority;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import nl.qbusict.cupboard.CupboardFactory;

import org.apache.log4j.Logger;

/**
 * Job that marks a pin as being read and stamps its sender's last-received time.
 */
public class MarkPinReadingJob extends Job {

    @Inject
    SQLiteDatabase database;
    @Inject
    EventBus eventBus;
    @Inject
    DbOperations dbOperations;

    private Logger logger = Logger.getLogger("MarkPinReadingJob");

    private Pin pin;

    public MarkPinReadingJob(Pin pin) {
        // Shares the "pin_inbox_state" group with MarkPinReadJob, so a read mark queued later
        // cannot overtake this one.
        super(new Params(Priority.medium).groupBy("pin_inbox_state"));
        this.pin = pin;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        markReading();
        // Runs after the pin write; if the user lookup fails the pin stays READING and the job is
        // not retried.
        updateLastReceived();
    }

    private void markReading() {
        pin.inboxState = Pin.InboxState.READING;
        logger.debug("mark pin = " + pin.token + " reading");
        CupboardFactory.cupboard().withDatabase(database).put(pin);
    }

    private void updateLastReceived() {
        // Assumes a user row exists for the sender's token; if none is found user is null and the
        // next line throws.
        User user = CupboardFactory.cupboard().withDatabase(database)
                .query(User.class)
                .withSelection("token = ?", pin.sender.token)
                .get();

        // Wall-clock time in milliseconds since the epoch.
        user.lastReceivedDate = System.currentTimeMillis();

        CupboardFactory.cupboard().withDatabase(database).put(user);
    }


    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }


}
