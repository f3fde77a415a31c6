/*
 * Marks every pin still in the LOADING inbox state as FAILED in the local database, as a
 * medium-priority job. It is in the sync-pins group, so it never runs in parallel with
 * FetchPinsFromDbJob.
 */
package com.quasarix.chocodile.job;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.util.Priority;

import javax.inject.Inject;

import nl.qbusict.cupboard.CupboardFactory;

public class MarkLoadingPinsFailedJob extends Job {

    @Inject SQLiteDatabase database;

    public MarkLoadingPinsFailedJob() {
        super(new Params(Priority.medium).groupBy("sync-pins"));
    }

    @Override public void onAdded() {

    }

    @Override public void onRun() throws Throwable {
        ContentValues contentValues = new ContentValues();
        // The new state is stored as the text of the enum's toString.
        contentValues.put("inboxState", Pin.InboxState.FAILED.toString());
        // Only rows whose inboxState is exactly the text LOADING change. With pins in LOADING,
        // LOADING and any other state, the first two become FAILED and the third is left as it
        // was. If no row matches, nothing is updated.
        CupboardFactory.cupboard().withDatabase(database).update(Pin.class, contentValues, "inboxState = ?",
                "LOADING");
    }

    @Override protected void onCancel() {

    }

    /**
     * If the update throws, the job is not run again.
     */
    @Override protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
