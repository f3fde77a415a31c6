/*
 * Asks DbOperations to publish the unread pins from the local database, as a low-priority job. It
 * shares the sync-pins group with MarkLoadingPinsFailedJob. The job queue therefore runs jobs of
 * that group one at a time, never in parallel.
 */
package com.quasarix.chocodile.job;

import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.util.Priority;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import org.apache.log4j.Logger;

public class FetchPinsFromDbJob extends Job {

    @Inject SQLiteDatabase database;
    @Inject EventBus eventBus;
    @Inject DbOperations dbOperations;

    private Logger logger = Logger.getLogger("MarkPinReadingJob");

    public FetchPinsFromDbJob() {
        super(new Params(Priority.low).groupBy("sync-pins"));
    }

    @Override public void onAdded() {

    }

    @Override public void onRun() throws Throwable {
        // The false argument is passed straight through. What it selects is decided inside
        // DbOperations.
        dbOperations.publishUnreadPins(false);
    }

    @Override protected void onCancel() {

    }

    /**
     * If publishUnreadPins throws, the job is dropped and not queued again.
     */
    @Override protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
