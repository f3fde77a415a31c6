/*
 * Stamps a user with the current time as its last received date, saves it, and announces
 * completion on the event bus. All of this happens when the job is added to the queue rather than
 * when it runs.
 */
package com.quasarix.chocodile.job;

import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.event.SetFirstInGridFinishedEvent;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.util.Priority;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import nl.qbusict.cupboard.CupboardFactory;

public class SetFirstInGridJob extends Job {
    private User user;
    @Inject
    SQLiteDatabase database;
    @Inject
    EventBus eventBus;

    public SetFirstInGridJob(User user) {
        super(new Params(Priority.medium));
        this.user = user;
    }

    @Override
    public void onAdded() {
        user.lastReceivedDate = System.currentTimeMillis();
        // Cupboard's put stores the user row, inserting or updating it by its id.
        CupboardFactory.cupboard().withDatabase(database).put(user);
        eventBus.post(new SetFirstInGridFinishedEvent());
    }

    @Override
    public void onRun() {

    }

    @Override
    protected void onCancel() {
        // Cancelling posts the same finished event, so listeners hear back either way.
        eventBus.post(new SetFirstInGridFinishedEvent());
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
