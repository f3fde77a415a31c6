package com.quasarix.chocodile.job;

import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.util.Priority;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import nl.qbusict.cupboard.CupboardFactory;

import org.apache.log4j.Logger;

/**
 * Job that marks one pin as read in the local database; it makes no network call in onRun.
 */
public class MarkPinReadJob extends Job {

    @Inject
    RestServices restServices;
    @Inject
    Preferences preferences;

    @Inject
    SQLiteDatabase database;
    @Inject
    EventBus eventBus;
    @Inject
    DbOperations dbOperations;

    private Logger logger = Logger.getLogger("MarkPinReadJob");


    private final Pin pin;

    public MarkPinReadJob(Pin pin) {
        // Both pin inbox-state jobs share the group "pin_inbox_state", so the queue runs them one
        // at a time in the order added.
        super(new Params(Priority.medium).groupBy("pin_inbox_state"));
        this.pin = pin;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        // The sender is marked hot before the pin is saved, so this still happens if the pin write
        // then throws.
        dbOperations.markUserHotByToken(pin.sender.token);
        logger.debug("mark read: " + pin.token);
        pin.inboxState = Pin.InboxState.READ;
        // Saves the whole pin object, so any other field changed on it since loading is written
        // too.
        CupboardFactory.cupboard().withDatabase(database).put(pin);

    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // A failed write is dropped, not retried.
        return false;
    }
}
