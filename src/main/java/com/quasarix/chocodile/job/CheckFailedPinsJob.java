/*
 * Lowest-priority job that asks DbOperations to post found failed pins, using a shared counter so
 * that a burst of jobs does the work once.
 */
package com.quasarix.chocodile.job;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.util.Priority;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

public class CheckFailedPinsJob extends Job
{
    /**
     * Example: after three jobs are created with numbers 1, 2 and 3, jobs 1 and 2 see a counter of
     * 3 in onRun and return at once. Only job 3 posts, as long as no further job is created before
     * it runs.
     */
    private final static AtomicInteger instanceCounter = new AtomicInteger(0);
    @Inject
    DbOperations dbOperations;

    private final int sequenceNumber;

    public CheckFailedPinsJob()
    {
        super(new Params(Priority.lowest));
        this.sequenceNumber = instanceCounter.incrementAndGet();
    }

    @Override
    public void onAdded()
    {

    }

    @Override
    public void onRun() throws Throwable
    {
        // only the most recently created job does the work
        if (sequenceNumber != instanceCounter.get())
            return;
        dbOperations.postFoundFailedPins();
    }

    @Override
    protected void onCancel()
    {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable)
    {
        return false;
    }
}
