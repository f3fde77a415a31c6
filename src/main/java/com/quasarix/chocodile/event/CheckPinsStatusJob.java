/*
 * Medium-priority job whose run step delegates entirely to DbOperations.postPinsSending.
 */
package com.quasarix.chocodile.event;

import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.util.Priority;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class CheckPinsStatusJob extends Job {

    @Inject SQLiteDatabase database;
    @Inject EventBus eventBus;
    @Inject DbOperations dbOperations;

    public CheckPinsStatusJob() {
        // Only the priority is set on Params, so every other job option keeps the library default.
        super(new Params(Priority.medium));
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        dbOperations.postPinsSending();
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Returning false means an exception thrown from onRun is not retried; the job queue then
        // cancels the job, which calls onCancel.
        return false;
    }

    @Override
    protected void onCancel() {

    }


}
