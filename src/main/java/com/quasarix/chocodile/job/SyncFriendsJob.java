/*
 * Pulls the user's friend list from the REST service into the local SQLite database and announces
 * the changes through DbOperations. onRun checks the access token and pages through listFriends,
 * starting from the page cursor stored in a PageHolder row. It merges each returned user into the
 * User table by token, then asks the server for the details of friends still missing a display
 * name or username. A static counter gives each instance an id, so only the most recently
 * constructed job syncs and older queued ones return at once. All these jobs share the
 * "fetch-users" group, so the queue runs them one at a time.
 */
package com.quasarix.chocodile.job;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.model.PageHolder;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.rest.model.FriendsResponse;
import com.quasarix.chocodile.util.Priority;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import nl.qbusict.cupboard.CupboardFactory;
import nl.qbusict.cupboard.QueryResultIterable;

import org.apache.log4j.Logger;

import retrofit.RetrofitError;

public class SyncFriendsJob extends Job {

    /**
     * Shared by all instances; it always holds the id of the most recently constructed job.
     */
    private static final AtomicInteger instanceCounter = new AtomicInteger(0);

    @Inject
    RestServices restServices;
    @Inject
    EventBus eventBus;
    @Inject
    SQLiteDatabase database;
    @Inject
    DbOperations dbOperations;
    @Inject
    AccessTokenChecker accessTokenChecker;

    private Logger logger = Logger.getLogger("SyncFriendsJob");
    private final int jobId;

    public SyncFriendsJob() {
        super(new Params(Priority.medium).groupBy("fetch-users"));
        // Example: constructing three jobs gives them ids 1, 2 and 3. When job 1 runs, the counter
        // reads 3, so it returns without syncing and only job 3 does the work.
        jobId = instanceCounter.incrementAndGet();
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        // Only the most recently created instance does the sync
        if (jobId != instanceCounter.get()) {
            return;
        }
        accessTokenChecker.checkAccessToken("SyncFriendsJob");
        // Publishes the stored friends before any network call. The later calls publish again only
        // when rows were actually written.
        dbOperations.postFriendsFetched();
        List<User> users = loadFriends();
        // An empty list results both from a server that returns no users and from a RetrofitError
        // on the first page. In either case nothing is saved or announced here.
        if (users.size() > 0) {
            saveUsers(users);
            dbOperations.postFriendsFetched();
            dbOperations.postFriendsListFetched();
        }

        // Runs even when loadFriends found nothing, so rows still missing names are retried on
        // every sync.
        if (fillMissingUserDetails()) {
            dbOperations.postFriendsFetched();
            dbOperations.postFriendsListFetched();
        }
    }


    /**
     * Resumes from the pageStart saved for the FRIENDS type, or from "0" when no row exists yet.
     * The next page start is written back after every page, so a later job continues from where
     * this one stopped. A RetrofitError ends the loop and is only logged; users from pages already
     * fetched are still returned, and the stored cursor already points past them.
     */
    private List<User> loadFriends() {
        List<User> allUsers = new ArrayList<User>();
        try {
            PageHolder pageHolder = CupboardFactory.cupboard().withDatabase(database).query(PageHolder.class).withSelection("type = ?", PageHolder.Type.FRIENDS.name()).get();
            if (pageHolder == null) {
                pageHolder = new PageHolder(PageHolder.Type.FRIENDS, "0");
            }
            FriendsResponse friendsResponse;
            do {
                friendsResponse = restServices.listFriends(pageHolder.pageStart);
                pageHolder.pageStart = friendsResponse.nextPageStart;
                CupboardFactory.cupboard().withDatabase(database).put(pageHolder);
                allUsers.addAll(friendsResponse.users);
            }
            while (friendsResponse.nextPageAvailable);
        }
        catch (RetrofitError e) {
            logger.error(e);
        }
        return allUsers;
    }

    private void saveUsers(List<User> remoteUsers) {
        for (User remoteUser : remoteUsers) {
            User localUser = CupboardFactory.cupboard().withDatabase(database).query(User.class).withSelection("token = ?", remoteUser.token).get();
            if (localUser == null) {
                localUser = new User();
                // A new row is HOT when reverseTransmissionId exceeds transmissionId. For example,
                // 5 against 3 gives HOT, while 3 against 3 gives NONE.
                localUser.status = (remoteUser.reverseTransmissionId > remoteUser.transmissionId) ? User.UserStatus.HOT : User.UserStatus.NONE;
            }
            // Existing rows keep their status, because mergeUser never copies that field.
            localUser = mergeUser(localUser, remoteUser);
            CupboardFactory.cupboard().withDatabase(database).put(localUser);
        }
    }

    /**
     * Selects friends (isFriend = 1) whose displayName or username is null and fetches each one
     * with showFriends, using only the first user in the response. Returns true if any row was
     * rewritten. A RetrofitError from showFriends is not caught here, so it leaves onRun, and
     * because shouldReRunOnThrowable returns false the job ends.
     */
    private boolean fillMissingUserDetails() {
        boolean usersUpdated = false;
        Cursor usersCursor = CupboardFactory.cupboard().withDatabase(database).query(User.class).withSelection("(displayName IS NULL OR username IS NULL) AND isFriend = ?", "1").getCursor();
        QueryResultIterable<User> queryResultIterable = CupboardFactory.cupboard().withCursor(usersCursor).iterate(User.class);
        for (User localUser : queryResultIterable) {
            FriendsResponse friendsResponse = restServices.showFriends(localUser.token);
            if (friendsResponse.users != null && friendsResponse.users.size() > 0) {
                User remoteUser = friendsResponse.users.get(0);
                localUser = mergeUser(localUser, remoteUser);
                CupboardFactory.cupboard().withDatabase(database).put(localUser);
                usersUpdated = true;
            }
        }
        // Closing the iterable also closes the cursor it wraps.
        queryResultIterable.close();
        return usersUpdated;
    }

    /**
     * Overwrites the listed fields when the local revisionId is not greater than the remote one,
     * so equal revisions still copy. For example, local 4 with remote 4 copies, while local 5 with
     * remote 4 keeps the local values. Fields that are not listed, such as status, are left
     * unchanged.
     */
    private User mergeUser(User localUser, User remoteUser) {
        if (localUser.revisionId <= remoteUser.revisionId) {
            localUser.token = remoteUser.token;
            localUser.revisionId = remoteUser.revisionId;
            localUser.imageRevisionId = remoteUser.imageRevisionId;
            localUser.displayName = remoteUser.displayName;
            localUser.transmissionId = remoteUser.transmissionId;
            localUser.reverseTransmissionId = remoteUser.reverseTransmissionId;
            localUser.username = remoteUser.username;
            localUser.isFriend = remoteUser.isFriend;
            localUser.isBlocked = remoteUser.isBlocked;
            localUser.hatchStage = remoteUser.hatchStage;
        }
        return localUser;
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Returning false means any exception ends the job with no retry.
        return false;
    }
}
