/*
 * Pin-table maintenance job for the job queue. When queued, it runs three Cupboard update queries
 * that move pins stuck in SENDING, LOADING or READING to FAILED, FAILED or NEW, adding each
 * query's row count to updatedCount, and a positive total asks listeners to reload pins. When run,
 * it queries pins whose inbox state is DELETED or whose transmission state is SENT and removes
 * each one's media files before its row. The database, context and event bus are field-injected
 * and must be set before onAdded runs.
 */
package com.quasarix.chocodile.job;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.annotation.ForApplication;
import com.quasarix.chocodile.event.FetchPinsFromDbCommand;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.util.Priority;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import nl.qbusict.cupboard.CupboardFactory;

import org.apache.log4j.Logger;

/**
 * When added, resets pins left in transitional states and announces a database change if any
 * pin was updated. When run, removes deleted or sent pins together with their downloaded media.
 */
public class CleanupJob extends Job {

  private Logger logger = Logger.getLogger("CleanupJob");

  @Inject SQLiteDatabase database;
  @ForApplication @Inject Context context;
  @Inject EventBus eventBus;

  /**
   * Sum of the rows changed by the three reset queries; only onAdded reads it, after all three
   * have run.
   */
  private int updatedCount;

  public CleanupJob() {
    super(new Params(Priority.low));
  }

  /**
   * The resets happen when the job is added to the queue, not when it executes, so stuck pins are
   * corrected before any later work.
   */
  @Override public void onAdded() {
    markSendingAsFailed();
    markLoadingInboxAsFailed();
    resetReadingInbox();

    if (updatedCount > 0) {
      eventBus.post(new FetchPinsFromDbCommand());
    }
  }

  @Override public void onRun() {
    deleteMarkedPins();
  }

  private void markSendingAsFailed() {
    ContentValues contentValues = new ContentValues();
    contentValues.put("transmissionState", Pin.TransmissionState.FAILED.toString());
    updatedCount += CupboardFactory.cupboard().withDatabase(database)
        .update(Pin.class, contentValues, "transmissionState = ?", Pin.TransmissionState.SENDING.name());
  }

  private void markLoadingInboxAsFailed() {
    ContentValues contentValues = new ContentValues();
    contentValues.put("inboxState", Pin.InboxState.FAILED.toString());
    updatedCount += CupboardFactory.cupboard().withDatabase(database)
        .update(Pin.class, contentValues, "inboxState = ?", Pin.InboxState.LOADING.name());
  }

  private void resetReadingInbox() {
    ContentValues contentValues = new ContentValues();
    contentValues.put("inboxState", Pin.InboxState.NEW.toString());
    updatedCount += CupboardFactory.cupboard().withDatabase(database)
        .update(Pin.class, contentValues, "inboxState = ?", Pin.InboxState.READING.name());
  }

  private void deleteMedia(Pin pin) {
    // Delete downloaded media if it exists
    if (pin.media == null) {
      logger.debug("pin doesn't have media fileName. Skip it. " + pin);
      return;
    }
    for (Pin.MediumHolder mediumHolder : pin.media) {
      // Holders with no type are passed over before isFileType is asked; only file-type media have
      // a file to remove.
      if (null == mediumHolder.type) continue;
      if (mediumHolder.isFileType()) {
        File fileMedia = mediumHolder.getFileMedia().getFile(context);
        // A null or already missing file is skipped silently, and the result of delete is not
        // checked.
        if (fileMedia != null && fileMedia.exists()) {
          fileMedia.delete();
          logger.debug("deleted pin fileName: " + pin);
        }
      }
    }
  }

  private void deleteMarkedPins() {
    String whereSelection = "(inboxState = ? OR transmissionState = ?)";
    List<Pin> pinsToBeDeleteList = CupboardFactory.cupboard().withDatabase(database)
        .query(Pin.class)
        .withSelection(whereSelection, Pin.InboxState.DELETED.name(), Pin.TransmissionState.SENT.name())
        .list();

    logger.debug("Found " + pinsToBeDeleteList.size() + " deleted pins. Starting cleaning");

    for (Pin pin : pinsToBeDeleteList) {
      // Media goes first, then the database row
      deleteMedia(pin);
      CupboardFactory.cupboard().withDatabase(database).delete(Pin.class, pin._id);
    }
  }

  @Override protected void onCancel() {
  }

  @Override protected boolean shouldReRunOnThrowable(Throwable throwable) {
    // A throw from onRun is not retried.
    return false;
  }
}
