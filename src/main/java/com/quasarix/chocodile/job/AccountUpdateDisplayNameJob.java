/*
 * Sends a new display name to the backend at medium priority and then mirrors it locally. onRun
 * checks the access token, calls the REST update, writes the name into the Session and updates the
 * User row that matches the session's user token. It then calls postFriendsFetched and posts
 * ProfileDisplayNameUpdatedEvent. An exception at any step stops the remaining ones. Because
 * shouldReRunOnThrowable returns false, the queue cancels the job and onCancel posts
 * ProfileDisplayNameUpdateFailedEvent.
 */
package com.quasarix.chocodile.job;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.annotation.ForApplication;
import com.quasarix.chocodile.event.ProfileDisplayNameUpdateFailedEvent;
import com.quasarix.chocodile.event.ProfileDisplayNameUpdatedEvent;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.util.Priority;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import nl.qbusict.cupboard.CupboardFactory;

public class AccountUpdateDisplayNameJob extends Job {


    @Inject DbOperations dbOperations;
    @Inject AccessTokenChecker accessTokenChecker;
    @Inject RestServices restServices;
    @Inject EventBus eventBus;
    @Inject Session session;
    @ForApplication @Inject Context context;
    @Inject SQLiteDatabase database;

    /**
     * May be null. A null name is still passed to the REST call, but it changes neither the
     * Session nor the User row.
     */
    private final String displayName;

    public AccountUpdateDisplayNameJob(String displayName) {
        super(new Params(Priority.medium));
        this.displayName = displayName;
    }

    @Override public void onAdded() {
    }

    @Override public void onRun() {
        accessTokenChecker.checkAccessToken("AccountUpdateDisplayNameJob");
        // The REST call runs before any local write, so if it fails, the Session and the database
        // stay unchanged.
        restServices.updateDisplayName(displayName);
        if (displayName != null) {
            session.setUserDisplayName(displayName);
        }
        updateLocalUser(displayName);
        dbOperations.postFriendsFetched();
        eventBus.post(new ProfileDisplayNameUpdatedEvent());
    }

    private void updateLocalUser(String displayName) {
        // Finds the current user's row through the token held in the Session. When nothing
        // matches, the method returns and writes nothing.
        User user = CupboardFactory.cupboard().withDatabase(database).query(User.class).withSelection("token = ?", session.getUserToken()).get();
        if (user == null) {
            return;
        }
        if (displayName != null) {
            user.displayName = displayName;
        }
        // Writes the loaded object back through Cupboard, even when the name was null and nothing
        // changed.
        CupboardFactory.cupboard().withDatabase(database).put(user);
    }

    @Override protected void onCancel() {
        eventBus.post(new ProfileDisplayNameUpdateFailedEvent());
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
