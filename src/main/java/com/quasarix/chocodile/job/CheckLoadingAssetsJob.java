/*
 * Lowest-priority job that asks DbOperations to post the asset loading status, using a shared
 * counter so that only the newest job created does the work.
 */
package com.quasarix.chocodile.job;

import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.util.Priority;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

public class CheckLoadingAssetsJob extends Job
{
    /**
     * Example: if jobs 4 and 5 are both queued, job 4 sees a counter of 5 in onRun and returns.
     * Only job 5 posts the status, unless another job is created before it runs.
     */
    private final static AtomicInteger instanceCounter = new AtomicInteger(0);
    private final int sequenceNumber;

    @Inject
    SQLiteDatabase database;
    @Inject
    EventBus eventBus;
    @Inject
    DbOperations dbOperations;

    public CheckLoadingAssetsJob()
    {
        super(new Params(Priority.lowest));
        // incrementAndGet gives each job a distinct number even when jobs are built on different
        // threads.
        sequenceNumber = instanceCounter.incrementAndGet();
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        // only the most recently created job does the work
        if (sequenceNumber != instanceCounter.get())
            return;

        dbOperations.postAssetsLoadingStatus();
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
