/*
 * Adds friends by token, first in the local database and then on the server, and reports the
 * result on the EventBus. onRun marks stored users as friends, then sends the tokens in batches of
 * 50. For each batch it notifies about first-time friends and merges the returned users into the
 * database. After all batches succeed it posts the fetch updates and the success event, raises the
 * hatch stage, and optionally posts a pin command. A RetrofitError is caught and turned into a
 * failure event. Any other exception ends in onCancel, because re-runs are disabled.
 */
package com.quasarix.chocodile.job;

import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.command.AddFriendsCommand;
import com.quasarix.chocodile.command.DropFirstPhotoPinCommand;
import com.quasarix.chocodile.command.NotifyNewFriendCommand;
import com.quasarix.chocodile.event.FriendAddFailedEvent;
import com.quasarix.chocodile.event.FriendAddSucceedEvent;
import com.quasarix.chocodile.model.HatchStage;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.rest.model.AddFriendResponse;
import com.quasarix.chocodile.util.Priority;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import nl.qbusict.cupboard.CupboardFactory;

import org.apache.log4j.Logger;

import retrofit.RetrofitError;

public class AddFriendsJob extends Job {
  @Inject AccessTokenChecker accessTokenChecker;
  @Inject RestServices restServices;
  @Inject EventBus eventBus;
  @Inject SQLiteDatabase database;
  @Inject DbOperations dbOperations;
  @Inject Session session;
  private Logger logger = Logger.getLogger("AddFriendsJob");
  /**
   * Used for the local lookup, the batched requests, the success event and the pin command alike.
   */
  private String[] tokens;
  /**
   * When true, no NotifyNewFriendCommand is posted for any returned user.
   */
  private final boolean silent;
  private AddFriendsCommand.Type type;
  /**
   * When null, no DropFirstPhotoPinCommand is posted.
   */
  private final List<Pin.MediumHolder> photoPins;

  public AddFriendsJob(boolean silent, AddFriendsCommand.Type type, List<Pin.MediumHolder> photoPins, String... tokens) {
    super(new Params(Priority.medium));
    this.tokens = tokens;
    this.silent = silent;
    this.type = type;
    this.photoPins = photoPins;
  }

  @Override
  public void onAdded() {
  }

  @Override
  public void onRun() {
    accessTokenChecker.checkAccessToken("AddFriendsJob");
    try {
      List<User> foundLocalUsers = loadUsers(tokens);
      // Stored users are changed before any network call, so they stay marked as friends even if a
      // later request fails.
      markAsFriends(foundLocalUsers);
      // Sends at most 50 tokens per request. Example: 120 tokens give the ranges [0,50), [50,100)
      // and [100,120), and the last batch holds 20.
      int batchSize = 50;
      for (int i = 0; i < tokens.length; i += batchSize) {
        int toIndex = Math.min(tokens.length, i + batchSize);
        String[] batch = Arrays.copyOfRange(tokens, i, toIndex);
        AddFriendResponse addFriendResponse = restServices.addFriends(batch);
        // Notification uses the server's firstTime flag on each returned user and runs before that
        // user is merged and saved.
        notifyNewFriends(addFriendResponse.users);
        saveUsers(addFriendResponse.users);
      }
      dbOperations.postFriendsFetched();
      dbOperations.postFriendsListFetched();
      // Reached only when every batch succeeded. A failing batch skips this and all later batches,
      // but batches already saved stay in the database.
      eventBus.post(new FriendAddSucceedEvent(type, tokens));
      updateHatchStage();
      if (photoPins != null) {
        eventBus.post(DropFirstPhotoPinCommand.createAdd(photoPins, tokens));
      }
    } catch (RetrofitError error) {
      logger.error(error);
      // Other RetrofitErrors post a failure event of unknown type.
      if (error.isNetworkError()) {
        eventBus.post(new FriendAddFailedEvent(FriendAddFailedEvent.ErrorType.INTERNET));
      } else {
        eventBus.post(new FriendAddFailedEvent(FriendAddFailedEvent.ErrorType.UNKNOWN));
      }
    }
  }

  private List<User> loadUsers(String[] tokens) {
    // The selection is bound to the token array itself, one argument per token.
    String selection = DbOperations.buildTokenSelection(tokens);
    return CupboardFactory.cupboard().withDatabase(database).query(User.class).withSelection(selection, tokens).list();
  }

  private void notifyNewFriends(List<User> newUsers) {
    for (User newUser : newUsers) {
      // Nothing is posted in silent mode, and the signed-in user's own token never gets a
      // notification.
      if ((!silent) && newUser.firstTime) {
        if(!session.isUserToken(newUser.token)) {
          eventBus.post(new NotifyNewFriendCommand(newUser.token));
        }
      }
    }
  }

  /**
   * Each returned user is merged into its stored row, or into a new User when none exists. All
   * results are then written with a single put.
   */
  private List<User> saveUsers(List<User> users) {
    List<User> newUsers = new ArrayList<>();
    for (User userModel : users) {
      User oldUser = CupboardFactory.cupboard().withDatabase(database).query(User.class).withSelection("token = ?", userModel.token).get();
      if (oldUser == null) {
        oldUser = new User();
      }
      User user = mergeUser(oldUser, userModel);
      // The receive time is refreshed even when the merge kept the stored fields.
      user.lastReceivedDate = System.currentTimeMillis();
      newUsers.add(user);
    }
    CupboardFactory.cupboard().withDatabase(database).put(newUsers);
    return newUsers;
  }

  private User mergeUser(User oldUser, User newUser) {
    // Server data wins when its revisionId is equal or newer. Example: a stored revision of 7 with
    // incoming 6 keeps the stored fields, while incoming 7 or 8 overwrites them. firstTime is
    // never copied in either case.
    if (oldUser.revisionId <= newUser.revisionId) {
      oldUser.token = newUser.token;
      oldUser.revisionId = newUser.revisionId;
      oldUser.imageRevisionId = newUser.imageRevisionId;
      oldUser.displayName = newUser.displayName;
      oldUser.transmissionId = newUser.transmissionId;
      oldUser.reverseTransmissionId = newUser.reverseTransmissionId;
      oldUser.username = newUser.username;
      oldUser.isFriend = newUser.isFriend;
      oldUser.isBlocked = newUser.isBlocked;
      oldUser.hatchStage = newUser.hatchStage;
    }
    return oldUser;
  }

  private void markAsFriends(List<User> foundLocalUsers) {
    for (User foundLocalUser : foundLocalUsers) {
      // firstTime is cleared and any block is lifted for users who are already stored.
      foundLocalUser.firstTime = false;
      foundLocalUser.isFriend = true;
      foundLocalUser.lastReceivedDate = System.currentTimeMillis();
      foundLocalUser.isBlocked = false;
    }
    CupboardFactory.cupboard().withDatabase(database).put(foundLocalUsers);
  }

  private void updateHatchStage() {
    // Only raises the stage, never lowers it, and only when it is below IN_APP. The session is
    // updated first, and a failed server call is only logged.
    if (session.getHatchStage().compareTo(HatchStage.IN_APP) < 0) {
      session.setHatchStage(HatchStage.IN_APP);
      try {
        restServices.updateHatchStage(HatchStage.IN_APP.getBackendName());
      } catch (RetrofitError e) {
        logger.error("ignored", e);
      }
    }
  }

  @Override
  protected void onCancel() {
    // Reached only by exceptions other than RetrofitError, which onRun already handles.
    eventBus.post(new FriendAddFailedEvent(FriendAddFailedEvent.ErrorType.UNKNOWN));
  }

  @Override
  protected boolean shouldReRunOnThrowable(Throwable throwable) {
    return false;
  }
}
