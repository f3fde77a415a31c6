/*
 * Removes one friend. onRun checks the access token, asks the server to remove the friend
 * identified by the user's token, marks the local User as not a friend and writes it through
 * Cupboard, then posts a success event and has DbOperations republish the friend lists.
 * Cancellation posts a failure event. Because shouldReRunOnThrowable returns false, any exception
 * during the run ends the job without a retry.
 */
package com.quasarix.chocodile.job;

import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.event.FriendRemoveFailedEvent;
import com.quasarix.chocodile.event.FriendRemoveSucceedEvent;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.util.Priority;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import nl.qbusict.cupboard.CupboardFactory;

public class RemoveFriendJob extends Job {
	// region Members
	@Inject
	EventBus eventBus;
	@Inject
	SQLiteDatabase database;
	@Inject
	RestServices restServices;
	@Inject
	DbOperations dbOperations;
	@Inject
	AccessTokenChecker accessTokenChecker;

	private final User user;

	// endregion

	public RemoveFriendJob(User user) {
		super(new Params(Priority.medium));
		this.user = user;
	}

	@Override
	public void onAdded() { }

	@Override
	public void onRun() {
		accessTokenChecker.checkAccessToken("RemoveFriendJob");
		// The server call comes first, so if it throws, the local row stays unchanged and no
		// success event is posted.
		restServices.removeFriends(new String[]{user.token});
		user.isFriend = false;
		CupboardFactory.cupboard().withDatabase(database).put(user);
		eventBus.post(new FriendRemoveSucceedEvent());
		// These run after the database write, so whatever they publish reflects the user as no
		// longer a friend.
		dbOperations.postFriendsListFetched();
		dbOperations.postFriendsFetched();
	}

	@Override
	protected void onCancel() {
		eventBus.post(new FriendRemoveFailedEvent());
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		return false;
	}
}
