/*
 * Finds every stored pin whose transmission state is FAILED and posts one RetryDropPinCommand per
 * pin on the event bus. The resend itself is left to that command's subscribers. The job runs at
 * low priority, and its injected database and bus must be set before onRun.
 */
package com.quasarix.chocodile.job;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.command.RetryDropPinCommand;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.util.Priority;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import nl.qbusict.cupboard.CupboardFactory;

public class RetrySendPinsJob extends Job {

    @Inject
    EventBus eventBus;

    @Inject
    SQLiteDatabase database;

    @Inject
    RestServices restServices;

    public RetrySendPinsJob() {
        super(new Params(Priority.low));
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {

        // The enum's name is the filter value, so the column must hold names such as FAILED. If no
        // row matches, the loop below simply posts nothing.
        Cursor cursor = CupboardFactory.cupboard().withDatabase(database)
                .query(Pin.class)
                .withSelection("transmissionState = ?", Pin.TransmissionState.FAILED.name())
                .getCursor();

        try {
            for (Pin ithPin : CupboardFactory.cupboard().withCursor(cursor)
                    .iterate(Pin.class)) {
                eventBus.post(new RetryDropPinCommand(ithPin));
            }
        } finally {
            // Closing in finally frees the cursor even if a post throws partway through the loop.
            cursor.close();
        }
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
