/*
 * Asks DbOperations to post the friends grid, but collapses bursts of requests into one. Each
 * constructor takes the next number from a shared static counter, and onRun posts only if no job
 * has been constructed since. Jobs share the "pin_inbox_state" group, so the queue runs them one
 * at a time.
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

public class FetchFriendsGridFromDbJob extends Job {

    @Inject SQLiteDatabase database;
    @Inject EventBus eventBus;
    @Inject DbOperations dbOperations;
    private final int sequenceNumber;
    private static final AtomicInteger counter = new AtomicInteger(0);

    public FetchFriendsGridFromDbJob() {
        // The group key keeps these jobs from running in parallel with other jobs in the same
        // group.
        super(new Params(Priority.medium).groupBy("pin_inbox_state"));
        sequenceNumber = counter.incrementAndGet();
    }

    @Override
    public void onAdded() {
        // do nothing
    }

    @Override
    public void onRun() {
        // Example: three jobs created quickly get 1, 2 and 3. The counter then reads 3, so only
        // the third job posts.
        if (sequenceNumber != counter.get()) {
            // a newer job has been created since; only the latest one posts
            return;
        }

        dbOperations.postFriendsFetched();
    }

    @Override
    protected void onCancel() {
        // do nothing
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable e) {
        // A throw is not retried, and onCancel does nothing, so a failed post is simply dropped.
        return false;
    }
}
