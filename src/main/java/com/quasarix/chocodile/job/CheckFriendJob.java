/*
 * Medium-priority job that asks the server whether a user matching a search key exists, then
 * reports the answer over the EventBus. On a match, it prefetches the user's avatar into Glide's
 * cache and stores the user locally if no row with that token exists. It then posts
 * CheckedUserExistsEvent. Otherwise it posts CheckedUserDoesntExistEvent with the original key. An
 * exception from onRun is not retried and leads to onCancel posting SomethingWentWrongEvent.
 */
package com.quasarix.chocodile.job;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bumptech.glide.Glide;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.annotation.ForApplication;
import com.quasarix.chocodile.event.CheckedUserDoesntExistEvent;
import com.quasarix.chocodile.event.CheckedUserExistsEvent;
import com.quasarix.chocodile.event.SomethingWentWrongEvent;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.rest.model.CheckFriendResponse;
import com.quasarix.chocodile.util.Priority;
import com.quasarix.chocodile.util.UiUtils;

import de.greenrobot.event.EventBus;

import java.util.Locale;

import javax.inject.Inject;

import nl.qbusict.cupboard.CupboardFactory;

import org.apache.log4j.Logger;

public class CheckFriendJob extends Job
{
    private final String searchKey;
    @Inject
    Preferences preferences;
    @Inject
    EventBus eventBus;
    @Inject
    RestServices restServices;
    @Inject
    @ForApplication
    Context context;
    @Inject
    AccessTokenChecker accessTokenChecker;
    @Inject
    SQLiteDatabase database;
    private Logger logger = Logger.getLogger("CheckFriendJob");

    public CheckFriendJob(String searchKey)
    {
        super(new Params(Priority.medium));
        this.searchKey = searchKey;
    }

    @Override
    public void onAdded()
    {

    }

    @Override
    public void onRun() throws Throwable
    {
        accessTokenChecker.checkAccessToken("CheckFriendJob");
        // The key is lowercased with Locale.ROOT so the result does not depend on the device
        // language; for example, "Ann" is sent as "ann".
        CheckFriendResponse checkFriendResponse = restServices.checkFriend(searchKey.toLowerCase(Locale.ROOT));

        if (checkFriendResponse.exists)
        {
            // The avatar is downloaded into Glide's cache, so later loads can reuse it.
            int avatarSize = UiUtils.getThumbnailSize(preferences.getScreenSize());

            try
            {
                //Fetch image for friend
                Glide.with(context).load(checkFriendResponse.user.getPictureUrl()).downloadOnly(avatarSize, avatarSize).get();
            }
            catch (Exception e)
            {
                logger.error("Couldn't load user profile image", e);
            }

            //Save if not exists
            if (CupboardFactory.cupboard().withDatabase(database).query(User.class).withSelection("token = ?", checkFriendResponse.user.token).get() == null)
                CupboardFactory.cupboard().withDatabase(database).put(checkFriendResponse.user);

            eventBus.post(new CheckedUserExistsEvent(checkFriendResponse.user));
        }
        else
        {
            eventBus.post(new CheckedUserDoesntExistEvent(searchKey));
        }
    }

    @Override
    protected void onCancel()
    {
        eventBus.post(new SomethingWentWrongEvent());
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable)
    {
        return false;
    }
}
