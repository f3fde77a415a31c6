/*
 * Loads the friends that can be suggested next to a given user from the local database, and posts
 * them as a cursor on EventBus. The database, Session and EventBus come by injection. The User
 * comes through the constructor.
 */
package com.quasarix.chocodile.job;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.event.SuggestionFriendFetchedEvent;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.util.Priority;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import nl.qbusict.cupboard.CupboardFactory;

public class FetchSuggestionFriendsFromDbJob extends Job {

    private User user;
    @Inject SQLiteDatabase database;
    @Inject Session session;
    @Inject EventBus eventBus;

    /**
     * user must not be null, because onRun reads user.token. A null user throws there, and since
     * the job is never rerun, it simply ends.
     */
    public FetchSuggestionFriendsFromDbJob(User user) {
        super(new Params(Priority.medium));
        this.user = user;
    }

    @Override public void onAdded() {

    }

    @Override public void onRun() throws Throwable {
        // Keeps rows with isFriend 1 and isDeleted 0 whose token differs from the given user's,
        // from the signed-in session user's and from the _THE_MAIN_FRAME_ marker. In SQL, != never
        // matches NULL, so rows with a null token are left out as well. Sorting is
        // case-insensitive, so alice comes before Bob.
        Cursor friendsCursor = CupboardFactory.cupboard().withDatabase(database)
                .query(User.class).withSelection("isFriend = ? AND isDeleted = ? AND token != ? AND token != ? AND token != ?",
                        "1", "0", user.token, session.getUserToken(), "_THE_MAIN_FRAME_")
                .orderBy("displayName COLLATE NOCASE ASC")
                .getCursor();

        // The open cursor goes out in the event, and this job does not close it.
        eventBus.post(new SuggestionFriendFetchedEvent(friendsCursor));
    }

    @Override protected void onCancel() {

    }

    @Override protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
