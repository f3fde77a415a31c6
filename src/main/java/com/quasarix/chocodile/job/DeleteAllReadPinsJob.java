/*
 * Marks every pin stored with inbox state READ as DELETED, telling the server through RestServices
 * in chunks of 50 tokens and writing each chunk back to the local database with Cupboard. The job
 * joins the "pin_inbox_state" group, so the queue runs it one at a time with other jobs of that
 * group. A static counter lets only the most recently constructed instance do the work, so several
 * queued requests end in one pass over the database. A failed run is not retried.
 */
package com.quasarix.chocodile.job;

import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.util.Priority;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import nl.qbusict.cupboard.CupboardFactory;

import org.apache.log4j.Logger;

public class DeleteAllReadPinsJob extends Job {

  /**
   * Counts instances constructed in this process. Each job keeps its own number in instanceId, so
   * onRun can tell whether a newer job was created after it.
   */
  private static final AtomicInteger instanceCounter = new AtomicInteger(0);
  @Inject EventBus eventBus;
  @Inject SQLiteDatabase database;
  @Inject RestServices restServices;
  @Inject Preferences preferences;
  @Inject AccessTokenChecker accessTokenChecker;
  private Logger logger = Logger.getLogger("DeleteAllReadPinsJob");
  private final int instanceId;

  public DeleteAllReadPinsJob() {
    super(new Params(Priority.low)
        .groupBy("pin_inbox_state"));
    instanceId = instanceCounter.incrementAndGet();
  }

  @Override
  public void onAdded() {
  }

  @Override
  public void onRun() {
    // only the most recently created instance does the work
    if (instanceId != instanceCounter.get()) {
      return;
    }
    accessTokenChecker.checkAccessToken("DeleteAllReadPinsJob");

    // load all read pins from db
    List<Pin> pins = CupboardFactory.cupboard().withDatabase(database)
        .query(Pin.class)
        .withSelection("inboxState = ?", Pin.InboxState.READ.name()).list();

    // set state and collect tokens
    String[] pinTokens = new String[pins.size()];
    // Tokens and pins share indexes, so pinTokens[i] belongs to pins.get(i). The batch loop relies
    // on this to save the same slice of pins that it sent.
    for (int i = 0; i < pins.size(); i++) {
      Pin pin = pins.get(i);
      pinTokens[i] = pin.token;
      pin.inboxState = Pin.InboxState.DELETED;
    }

    // save in batches
    for (int i = 0; i < pinTokens.length; i += 50) {
      // Clamps the last chunk. With 120 tokens the slices are 0–50, 50–100 and 100–120.
      int safeMax = Math.min(pinTokens.length, i + 50);
      // Each chunk goes to the server before its pins are saved locally. If deletePins throws,
      // that chunk and all later ones stay READ in the database, while earlier chunks are already
      // stored as DELETED.
      String[] chunk = Arrays.copyOfRange(pinTokens, i, safeMax);

      // perform request
      restServices.deletePins(chunk);

      // update in database
      CupboardFactory.cupboard().withDatabase(database).put(pins.subList(i, safeMax));

      logger.debug("deleted pins:" + Arrays.toString(chunk));
    }
  }

  @Override
  protected void onCancel() {
  }

  @Override
  protected boolean shouldReRunOnThrowable(Throwable throwable) {
    // Failures are not retried. Pins still READ are found again by the next run's query.
    return false;
  }
}
