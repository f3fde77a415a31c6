/*
 * High-priority job that blocks or unblocks one user on the server, then records the result
 * locally and notifies listeners over the EventBus. onRun checks the access token and calls the
 * matching REST endpoint. When blocking, it also marks that user's NEW and FAILED pins as READ. It
 * then stores the user's isBlocked flag and posts a success event along with refreshed friend and
 * unread-pin data. An exception is not retried, and onCancel posts UserBlockFailedEvent.
 */
package com.quasarix.chocodile.job;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.event.UserBlockFailedEvent;
import com.quasarix.chocodile.event.UserBlockSucceedEvent;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.util.Priority;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import nl.qbusict.cupboard.CupboardFactory;

public class ChangeUserBlockingJob extends Job
{
    private final User user;
    private final boolean blocking;
    @Inject
    RestServices restServices;
    @Inject
    SQLiteDatabase database;
    @Inject
    EventBus eventBus;
    @Inject
    DbOperations dbOperations;
    @Inject
    AccessTokenChecker accessTokenChecker;

    public ChangeUserBlockingJob(User user, boolean blocking)
    {
        super(new Params(Priority.high));
        this.user = user;
        this.blocking = blocking;
    }

    @Override
    public void onAdded()
    {

    }

    @Override
    public void onRun() throws Throwable
    {
        accessTokenChecker.checkAccessToken("ChangeUserBlockingJob");
        //Call the server
        if (blocking)
        {
            restServices.blockFriends(new String[]
                    {user.token});
            //Mark pins from this user as read
            ContentValues contentValues = new ContentValues();
            contentValues.put("inboxState", Pin.InboxState.READ.name());
            // The sender match is a LIKE with the token wrapped in percent signs, so any pin whose
            // sender column contains the token anywhere is updated; for example, the token "ab"
            // also matches a sender of "xabx".
            CupboardFactory.cupboard().withDatabase(database).update(Pin.class, contentValues,
                    "sender LIKE ? AND (inboxState = ? OR inboxState = ?)", '%' + user.token + '%', Pin.InboxState.NEW.name(),
                    Pin.InboxState.FAILED.name());
            dbOperations.publishUnreadPins(false);
        }
        else
        {
            restServices.unblockFriends(new String[]
                    {user.token});
        }
        //Mark blocking state of user
        user.isBlocked = blocking;
        // The local row is written only after the server call returns, so a failed request leaves
        // the stored isBlocked value unchanged.
        CupboardFactory.cupboard().withDatabase(database).put(user);
        //Succeeded to block user
        eventBus.post(new UserBlockSucceedEvent());
        dbOperations.postFriendsFetched();
        dbOperations.postFriendsListFetched();
        dbOperations.publishUnreadPins(false);
    }

    @Override
    protected void onCancel()
    {
        eventBus.post(new UserBlockFailedEvent());
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable)
    {
        return false;
    }
}
