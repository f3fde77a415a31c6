/*
 * Posts the friends list from the database as soon as the job is enqueued. The work happens in
 * onAdded, so onRun has nothing left to do. If the job is cancelled, a FriendsFetchListFailedEvent
 * is posted instead.
 */
package com.quasarix.chocodile.job;

import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.event.FriendsFetchListFailedEvent;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.util.Priority;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class FetchFriendsListFromDbJob extends Job {

    @Inject SQLiteDatabase database;
    @Inject EventBus eventBus;
    @Inject DbOperations dbOperations;

    public FetchFriendsListFromDbJob() {
        super(new Params(Priority.low));
    }


    @Override
    public void onAdded() {
        // Runs when the job is added to the queue, before any onRun.
        dbOperations.postFriendsListFetched();
    }

    @Override
    public void onRun() {
        // do nothing
    }

    @Override
    protected void onCancel() {
        eventBus.post(new FriendsFetchListFailedEvent());
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable e) {
        // No retry, so a failure leads straight to onCancel and its failure event.
        return false;
    }
}
