/*
 * Uploads a new profile image, or sends null when no file was given, then records the change
 * locally and notifies listeners. onRun checks the access token, calls the upload, and increments
 * the Session's image revision only when a file was sent. It writes that revision to the current
 * user's database row, prefetches the new picture through Glide, and then posts the
 * friends-fetched update and ProfilePictureUpdatedEvent. The @Inject fields are null until the
 * injection adapter fills them. Because re-runs are disabled, any exception that escapes onRun
 * ends the job through onCancel, which posts ProfilePictureUpdateFailedEvent.
 */
package com.quasarix.chocodile.job;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bumptech.glide.Glide;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.annotation.ForApplication;
import com.quasarix.chocodile.event.ProfilePictureUpdateFailedEvent;
import com.quasarix.chocodile.event.ProfilePictureUpdatedEvent;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.util.Priority;
import com.quasarix.chocodile.util.UiUtils;

import de.greenrobot.event.EventBus;

import java.io.File;

import javax.inject.Inject;

import nl.qbusict.cupboard.CupboardFactory;

import org.apache.log4j.Logger;

import retrofit.mime.TypedFile;

public class AccountUpdateProfileImageJob extends Job {

  /**
   * Null means no image is uploaded, and the revision counter is left unchanged.
   */
  private final File imageFile;
  @Inject DbOperations dbOperations;
  @Inject AccessTokenChecker accessTokenChecker;
  @Inject Preferences preferences;
  @Inject RestServices restServices;
  @Inject EventBus eventBus;
  @Inject Session session;
  @Inject @ForApplication Context context;
  @Inject SQLiteDatabase database;
  private Logger logger = Logger.getLogger("AccountUpdateProfileImageJob");

  public AccountUpdateProfileImageJob(File imageFile) {
    super(new Params(Priority.medium));
    this.imageFile = imageFile;
  }

  @Override
  public void onAdded() {

  }

  @Override
  public void onRun() {
    accessTokenChecker.checkAccessToken("AccountUpdateProfileImageJob");
    TypedFile typedFile = null;
    if (imageFile != null) {
      // The part is sent as a generic binary type, whatever the image format is.
      typedFile = new TypedFile("application/octet-stream", imageFile);
    }
    restServices.updateAccountImage(typedFile);

    // Stays null when no file was sent. It is passed as null both to updateImageRevision and to
    // getPictureUrl.
    Long imageRevisionId = null;
    if (typedFile != null) {
      // Example: a stored revision of 4 becomes 5. It is saved to the Session before the user row
      // is updated, so both hold 5.
      imageRevisionId = session.getImageRevisionId() + 1;
      session.setImageRevisionId(imageRevisionId);
    }
    updateImageRevision(imageRevisionId);
    try {
      // Fetches the picture at thumbnail size and blocks on get() until it finishes. A failure
      // here is only logged, so the success event is still posted.
      int size = UiUtils.getThumbnailSize(preferences.getScreenSize());
      Glide.with(context).load(User.getPictureUrl(session.getUserToken(), imageRevisionId)).downloadOnly(size, size).get();
    } catch (Exception e) {
      logger.error("Failed to download new profile pic", e);
    }
    dbOperations.postFriendsFetched();
    eventBus.post(new ProfilePictureUpdatedEvent());
  }

  /**
   * Loads the row whose token equals the session's user token and returns without writing if no
   * row exists. With a null revision, the row is put back unchanged.
   */
  private void updateImageRevision(Long imageRevisionId) {
    com.quasarix.chocodile.model.User u = CupboardFactory.cupboard().withDatabase(database).query(com.quasarix.chocodile.model.User.class).withSelection("token = ?", session.getUserToken()).get();
    if (u == null) {
      return;
    }
    if (imageRevisionId != null) {
      u.imageRevisionId = imageRevisionId;
    }
    CupboardFactory.cupboard().withDatabase(database).put(u);
  }

  @Override
  protected void onCancel() {
    eventBus.post(new ProfilePictureUpdateFailedEvent());
  }

  @Override
  protected boolean shouldReRunOnThrowable(Throwable throwable) {
    return false;
  }
}
