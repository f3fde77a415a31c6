/*
 * Looks up one User by token in the local database and posts it on EventBus.
 */
package com.quasarix.chocodile.job;

import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.event.GotUserFromDbEvent;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.util.Priority;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import nl.qbusict.cupboard.CupboardFactory;

public class GetUserFromDbJob extends Job {

    @Inject SQLiteDatabase database;
    @Inject EventBus eventBus;
    private String token;

    public GetUserFromDbJob(String token) {
        super(new Params(Priority.medium));
        this.token = token;
    }

    /**
     * onRun does nothing, because all the work happens in onAdded.
     */
    @Override public void onRun() throws Throwable {

    }

    @Override protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }

    /**
     * The lookup and the post happen when the job is added to the queue, not when it runs.
     * Cupboard's get returns the first matching row or null, and on null nothing is posted, so
     * listeners get no signal that there was no match.
     */
    @Override public void onAdded() {
        User user = CupboardFactory
                .cupboard()
                .withDatabase(database)
                .query(User.class)
                .withSelection("token = ?", token)
                .get();

        if (user != null) {
            eventBus.post(new GotUserFromDbEvent(user));
        }
    }

    @Override protected void onCancel() {

    }
}
