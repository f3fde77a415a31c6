/*
 * Marks the users with the given tokens as friends in the local database only, without a server
 * call. onRun runs a single update that sets isFriend to true on every User row matched by the
 * token selection, and tokens with no row change nothing. onCancel posts nothing, and re-runs are
 * disabled.
 */
package com.quasarix.chocodile.job;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.util.Priority;

import javax.inject.Inject;

import nl.qbusict.cupboard.CupboardFactory;

import org.apache.log4j.Logger;

public class AddFriendsLocallyJob extends Job {
  @Inject SQLiteDatabase database;
  @Inject Session session;
  @Inject RestServices restServices;
  private Logger logger = Logger.getLogger("AddFriendsLocallyJob");
  private final String[] tokens;

  public AddFriendsLocallyJob(String... tokens) {
    super(new Params(Priority.medium));
    this.tokens = tokens;
  }

  @Override
  public void onAdded() {
  }

  @Override
  public void onRun() {
    ContentValues contentValues = new ContentValues();
    contentValues.put("isFriend", true);
    // The selection is bound to the token array itself. Only isFriend is written, while other
    // columns such as firstTime and isBlocked keep their values.
    CupboardFactory.cupboard().withDatabase(database).update(User.class, contentValues, DbOperations.buildTokenSelection(tokens), tokens);

  }

  @Override
  protected void onCancel() {
  }

  @Override
  protected boolean shouldReRunOnThrowable(Throwable throwable) {
    return false;
  }
}
