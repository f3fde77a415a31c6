/*
 * Turns application requests into background jobs. Callers either invoke a public method directly
 * or hand over a command object through an EventBus subscriber method (onEvent, or onEventAsync
 * for work off the posting thread). Each handler builds one or more jobs and queues them on
 * longJobManager, or, for a few local lookups and checks, on shortJobManager. Pin drops take a
 * longer path: media bitmaps are composited, mirrored or written to files, the media list is
 * validated, and a Pin addressed to each receiver token is queued as a DropPinsJob. The only state
 * of its own is the Timer that delays stopping location collection.
 */
package com.quasarix.chocodile.job.master;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.path.android.jobqueue.JobManager;
import com.quasarix.chocodile.annotation.ForApplication;
import com.quasarix.chocodile.annotation.ForLongOperations;
import com.quasarix.chocodile.annotation.ForShortOperations;
import com.quasarix.chocodile.command.AddFriendsCommand;
import com.quasarix.chocodile.command.BlockUserCommand;
import com.quasarix.chocodile.command.CancelFailedPinsCommand;
import com.quasarix.chocodile.command.CancelLocationCollectionStop;
import com.quasarix.chocodile.command.CheckFriendCommand;
import com.quasarix.chocodile.command.CheckPinsStatusCommand;
import com.quasarix.chocodile.command.CleanupCommand;
import com.quasarix.chocodile.command.CreateAccountCommand;
import com.quasarix.chocodile.command.CreateDeviceCommand;
import com.quasarix.chocodile.command.DeleteAllReadPinsCommand;
import com.quasarix.chocodile.command.DropFirstPhotoPinCommand;
import com.quasarix.chocodile.command.DropPinCommand;
import com.quasarix.chocodile.command.FetchFriendsGridFromDbCommand;
import com.quasarix.chocodile.command.GetPinAddressCommand;
import com.quasarix.chocodile.command.GetUserFromDbCommand;
import com.quasarix.chocodile.command.MarkPinReadCommand;
import com.quasarix.chocodile.command.MarkPinReadingCommand;
import com.quasarix.chocodile.command.NotifyNewFriendCommand;
import com.quasarix.chocodile.command.PreparePictureForAddingCommand;
import com.quasarix.chocodile.command.RemoveFriendCommand;
import com.quasarix.chocodile.command.RetryDropPinCommand;
import com.quasarix.chocodile.command.RetrySendPinsCommand;
import com.quasarix.chocodile.command.SetFirstInGridCommand;
import com.quasarix.chocodile.command.SignOutCommand;
import com.quasarix.chocodile.command.StopLocationCollectionCommand;
import com.quasarix.chocodile.command.SubmitPhoneNumberCommand;
import com.quasarix.chocodile.command.SubmitPhoneVerificationCodeCommand;
import com.quasarix.chocodile.command.SuggestUsersCommand;
import com.quasarix.chocodile.command.UnblockUserCommand;
import com.quasarix.chocodile.command.UpdateAccountCommand;
import com.quasarix.chocodile.command.UploadTrackRecordsCommand;
import com.quasarix.chocodile.event.CheckPinsStatusJob;
import com.quasarix.chocodile.event.FetchPinsFromDbCommand;
import com.quasarix.chocodile.event.FileMediaIsInvalidEvent;
import com.quasarix.chocodile.event.PictureForAddingPreparedEvent;
import com.quasarix.chocodile.event.ProcessingPinMediaDoneEvent;
import com.quasarix.chocodile.event.PushNotificationEvent;
import com.quasarix.chocodile.hepler.NotificationHelper;
import com.quasarix.chocodile.job.AccountShowJob;
import com.quasarix.chocodile.job.AccountUpdateDisplayNameJob;
import com.quasarix.chocodile.job.AccountUpdateEmailJob;
import com.quasarix.chocodile.job.AccountUpdateProfileImageJob;
import com.quasarix.chocodile.job.AccountVerifyEmailJob;
import com.quasarix.chocodile.job.AddFriendsJob;
import com.quasarix.chocodile.job.AddFriendsLocallyJob;
import com.quasarix.chocodile.job.CancelFailedPinsJob;
import com.quasarix.chocodile.job.ChangeUserBlockingJob;
import com.quasarix.chocodile.job.CheckFailedAssetsJob;
import com.quasarix.chocodile.job.CheckFailedPinsJob;
import com.quasarix.chocodile.job.CheckFriendJob;
import com.quasarix.chocodile.job.CheckLoadingAssetsJob;
import com.quasarix.chocodile.job.CleanupJob;
import com.quasarix.chocodile.job.CreateAccountJob;
import com.quasarix.chocodile.job.DeleteAccountJob;
import com.quasarix.chocodile.job.DeleteAllReadPinsJob;
import com.quasarix.chocodile.job.DeviceCreateJob;
import com.quasarix.chocodile.job.DeviceShowJob;
import com.quasarix.chocodile.job.DeviceUpdateJob;
import com.quasarix.chocodile.job.DownloadAllAssetsJob;
import com.quasarix.chocodile.job.DropPinsJob;
import com.quasarix.chocodile.job.FetchFriendsGridFromDbJob;
import com.quasarix.chocodile.job.FetchFriendsListFromDbJob;
import com.quasarix.chocodile.job.FetchPhoneBookContactsJob;
import com.quasarix.chocodile.job.FetchPinsFromDbJob;
import com.quasarix.chocodile.job.FetchSuggestionFriendsFromDbJob;
import com.quasarix.chocodile.job.GetPinAddressJob;
import com.quasarix.chocodile.job.GetUserFromDbJob;
import com.quasarix.chocodile.job.GetUserProfileJob;
import com.quasarix.chocodile.job.MarkLoadingPinsFailedJob;
import com.quasarix.chocodile.job.MarkPinReadJob;
import com.quasarix.chocodile.job.MarkPinReadingJob;
import com.quasarix.chocodile.job.MatchContactJob;
import com.quasarix.chocodile.job.RegisterGcmJob;
import com.quasarix.chocodile.job.RemoveFriendJob;
import com.quasarix.chocodile.job.RequestVerificationCodeJob;
import com.quasarix.chocodile.job.RetrySendPinsJob;
import com.quasarix.chocodile.job.SetFirstInGridJob;
import com.quasarix.chocodile.job.SignInWithVerificationCodeJob;
import com.quasarix.chocodile.job.SignOutJob;
import com.quasarix.chocodile.job.StartupCheckJob;
import com.quasarix.chocodile.job.SubmitPhoneJob;
import com.quasarix.chocodile.job.SubmitPhoneVerificationCodeJob;
import com.quasarix.chocodile.job.SyncFriendsJob;
import com.quasarix.chocodile.job.SyncPinsJob;
import com.quasarix.chocodile.job.UploadTracksJob;
import com.quasarix.chocodile.location.LocationProvider;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.model.Pin.MediumHolder;
import com.quasarix.chocodile.model.Pin.MediumHolder.FileMedia;
import com.quasarix.chocodile.model.Pin.Participant;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.tracker.TrackUtil;
import com.quasarix.chocodile.util.FormatUtils;
import com.quasarix.chocodile.util.ImageUtils;
import com.quasarix.chocodile.util.TokenGenerator;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.SubscriberExceptionEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.log4j.Logger;

@Singleton
public class Backbone {

  /**
   * All log output of this class goes under the logger name JobMaster, not under the class name.
   */
  private static final Logger logger = Logger.getLogger("JobMaster");

  /**
   * Used both to post result events (media processed, picture prepared, invalid media) and to
   * remove sticky events once they are handled.
   */
  @Inject EventBus eventBus;

  /**
   * Two separate queues. The short one takes startup, asset and pin checks plus local reads such
   * as friend lists, phone book and profile. The long one takes the rest, including every
   * DropPinsJob.
   */
  @ForShortOperations @Inject JobManager shortJobManager;
  @ForLongOperations @Inject JobManager longJobManager;

  @Inject LocationProvider locationProvider;
  @Inject Session session;
  @Inject NotificationHelper notificationHelper;
  @ForApplication @Inject Context context;
  @Inject TrackUtil trackUtil;

  /**
   * The injected fields are still null while this constructor runs; they are set afterwards by
   * field injection, so nothing here may use them.
   */
  @Inject public Backbone() {
  }

  /**
   * retryCount goes straight into RegisterGcmJob; this class does no retrying of its own.
   */
  public void registerGcm(int retryCount) {
    longJobManager.addJob(new RegisterGcmJob(retryCount));
  }

  public void registerGcm() {
    registerGcm(0);
  }

  /**
   * Uses the boolean constructor with true instead of a retry count.
   */
  public void registerGcmForced() {
    longJobManager.addJob(new RegisterGcmJob(true));
  }

  public void onEvent(RetryDropPinCommand command) {
    // Requeues the command's existing pin as it is, without rebuilding it or validating its media
    // again.
    longJobManager.addJob(new DropPinsJob(command.pin));
  }

  public void syncFriends() {
    longJobManager.addJob(new SyncFriendsJob());
  }

  public void onEvent(FetchFriendsGridFromDbCommand event) {
    longJobManager.addJob(new FetchFriendsGridFromDbJob());
  }


  public void syncPins() {
    longJobManager.addJob(new SyncPinsJob());
  }

  public void onEvent(FetchPinsFromDbCommand event) {
    // Both jobs are in the "sync-pins" group, so pins left LOADING are marked FAILED before the
    // fetch publishes the unread ones.
    longJobManager.addJob(new MarkLoadingPinsFailedJob());
    longJobManager.addJob(new FetchPinsFromDbJob());
  }

  public void downloadAllAssets() {
    longJobManager.addJob(new DownloadAllAssetsJob());
  }

  public void onEvent(MarkPinReadingCommand command) {
    longJobManager.addJob(new MarkPinReadingJob(command.pin));
  }

  /**
   * Queues DeleteAllReadPinsJob after the mark job on every read, rather than waiting for a
   * separate DeleteAllReadPinsCommand.
   */
  public void onEvent(MarkPinReadCommand command) {
    longJobManager.addJob(new MarkPinReadJob(command.pin));
    longJobManager.addJob(new DeleteAllReadPinsJob());
  }

  public void onEvent(DeleteAllReadPinsCommand command) {
    longJobManager.addJob(new DeleteAllReadPinsJob());
  }

  public void onEvent(CheckFriendCommand command) {
    longJobManager.addJob(new CheckFriendJob(command.friendId));
  }

  public void onEvent(AddFriendsCommand command) {
    longJobManager.addJob(new AddFriendsJob(command.invite, command.type, command.mediums, command.names));
  }

  /**
   * Holds the pending delayed stop of location collection. It is null until the first
   * StopLocationCollectionCommand and is not cleared after a cancel or after the task runs.
   */
  private Timer timer;

  public void onEvent(CancelLocationCollectionStop command) {
    // Cancelling a Timer that has already been cancelled has no further effect, so repeated cancel
    // commands do nothing extra.
    if (timer != null) {
      timer.cancel();
    }
  }

  public void onEvent(StopLocationCollectionCommand command) {
    // Any earlier pending stop is cancelled first, so at most one stop is pending and the 3000 ms
    // delay restarts. Example: stop commands at 0 s and 1 s stop location at 4 s, while a
    // CancelLocationCollectionStop at 2 s keeps it running.
    if (timer != null) {
      timer.cancel();
    }

    // A fresh Timer is needed because a cancelled Timer refuses new tasks. The task runs on the
    // Timer's own thread, not on the thread that delivered the command.
    timer = new Timer();
    timer.schedule(new TimerTask() {
      @Override public void run() {
        logger.info("Location collection stopped.");
        locationProvider.stop();
      }
    }, 3000);
  }

  public void onEvent(GetUserFromDbCommand command) {
    longJobManager.addJob(new GetUserFromDbJob(command.userId));
  }

  public void requestVerificationCode(String phone) {
    longJobManager.addJob(RequestVerificationCodeJob.forPhoneNumber(phone));
  }

  /**
   * Email variant of the code request; both variants queue the same job type through different
   * factory methods.
   */
  public void requestVerificationCodeAlternate(String email) {
    longJobManager.addJob(RequestVerificationCodeJob.forEmail(email));
  }

  public void signInWithVerificationCode(String phone, String countryCode, int platform,
      String verificationCode) {
    longJobManager.addJob(SignInWithVerificationCodeJob.forUsername(phone, countryCode, platform,
        verificationCode));
  }

  /**
   * Email sign-in passes a password along with the code, where the phone variant passes a country
   * code.
   */
  public void signInWithVerificationCodeAlternate(String email, String password, int platform,
                                                  String verificationCode) {
    longJobManager.addJob(SignInWithVerificationCodeJob.forEmail(email, password, platform,
      verificationCode));
  }

  public void onEvent(CreateAccountCommand command) {
    longJobManager.addJob(new CreateAccountJob(command.name, command.username, command.email,
      command.picture));
  }

  public void onEvent(RetrySendPinsCommand command) {
    longJobManager.addJob(new RetrySendPinsJob());
  }

  public void showDevice() {
    longJobManager.addJob(new DeviceShowJob());
  }

  public void onEvent(PushNotificationEvent event) {
    // The push arrives as a sticky event; it is removed here so that it is handled once.
    eventBus.removeStickyEvent(event);

    // Only queues the pin sync, so the notification for event.pin is shown at once without waiting
    // for the sync.
    longJobManager.addJob(new SyncPinsJob());
    notificationHelper.showNotification(event.pin);
  }

  public void onEvent(SignOutCommand command) {
    longJobManager.addJob(new SignOutJob(command.clearData));
  }

  public void onEvent(CancelFailedPinsCommand command) {
    longJobManager.addJob(new CancelFailedPinsJob());
  }

  public void onEvent(CheckPinsStatusCommand command) {
    longJobManager.addJob(new CheckPinsStatusJob());
  }

  public void onEvent(GetPinAddressCommand command) {
    longJobManager.addJob(new GetPinAddressJob(command.pin));
  }

  public void onEvent(UploadTrackRecordsCommand command) {
    longJobManager.addJob(new UploadTracksJob());
  }

  public void onEvent(CleanupCommand command) {
    // The sticky command is removed before CleanupJob is queued, so the cleanup runs once.
    eventBus.removeStickyEvent(command);
    longJobManager.addJob(new CleanupJob());
  }

  public void showAccount() {
    longJobManager.addJob(new AccountShowJob());
  }

  /**
   * Runs on an EventBus background thread, so the bitmap encoding and file writes below stay off
   * the posting thread. It builds the media list by type, posts ProcessingPinMediaDoneEvent and
   * recycles the thumbnail, then drops one pin to command.location.
   */
  public void onEventAsync(DropPinCommand command) {
    logger.debug("onEventAsync(DropPinCommand) called");

    List<MediumHolder> mediums = new ArrayList<MediumHolder>();

    // Starts as the original image, so a VIDEO command reports the unmodified image in
    // ProcessingPinMediaDoneEvent.
    Bitmap image = command.image;
    try {
      if (command.mediumType == MediumHolder.Type.IMAGE) {
        logger.debug("onEventAsync(DropPinCommand): command.type = IMAGE");
        // Replaced by the composite when a thumbnail overlay is drawn, because addImageMedium then
        // recycles the original image.
        image = addImageMedium(mediums, command.thumbnail, command.image, command.title, command.position);
      } else if (command.mediumType == MediumHolder.Type.VIDEO) {
        logger.debug("onEventAsync(DropPinCommand): command.type = VIDEO");
        // With a thumbnail the pin carries three media in this order: the video, an overlay file
        // and the title text. Without a thumbnail it carries only the video.
        if (command.thumbnail != null) {
          mediums.add(MediumHolder.createFileMediaHolder(MediumHolder.Type.VIDEO,
            command.description));

          // The overlay file name comes from the current time in milliseconds, and the same id
          // goes into the OVERLAY holder so that the holder refers to the file written here.
          String id = Long.toString(System.currentTimeMillis());
          File overlayFile = FileMedia.getFile(context, MediumHolder.Type.OVERLAY, id);
          // PNG keeps the thumbnail's alpha channel, which the JPEG used for image media would
          // drop.
          ImageUtils.writeBitmapToFile(overlayFile, command.thumbnail,
            Bitmap.CompressFormat.PNG);
          mediums.add(MediumHolder.createFileMediaHolder(MediumHolder.Type.OVERLAY, id));

          mediums.add(MediumHolder.createTextMediaHolder(command.title));
        } else {
          mediums.add(MediumHolder.createFileMediaHolder(MediumHolder.Type.VIDEO, command.description));
        }
      }
    } finally {
      // Placed in finally so that listeners learn processing ended and the thumbnail is recycled
      // even when a file write throws. The exception still propagates, and then no pin is dropped.
      eventBus.post(new ProcessingPinMediaDoneEvent(image));

      if (command.thumbnail != null) {
        command.thumbnail.recycle();
      }
    }

    // Reached only when the block above completed. For a medium type other than IMAGE or VIDEO the
    // list is empty and is still passed on.
    dropPins(mediums, command.location);
  }

  public void onEvent(DropFirstPhotoPinCommand command) {
    // Only INVITE and ADD drop pins; any other type does nothing. INVITE sends to the single
    // receiver token _THE_INVITATION_, and ADD passes command.names as the receivers.
    switch (command.type) {
      case INVITE:
        dropPins(command.mediums, "_THE_INVITATION_");
        break;
      case ADD:
        dropPins(command.mediums, command.names);
        break;
    }
  }

  /**
   * Prepares an image the same way a pin drop does, but posts the bitmap and media list in
   * PictureForAddingPreparedEvent instead of dropping a pin. command.path is passed as the title
   * and command.rotation as the position, so a rotation of 1 mirrors the saved file when there is
   * no thumbnail. If preparation throws, no event is posted; only the thumbnail is recycled.
   */
  public void onEventAsync(PreparePictureForAddingCommand command) {
    try {
      ArrayList<MediumHolder> mediums = new ArrayList<MediumHolder>();
      Bitmap image = addImageMedium(mediums, command.thumbnail, command.picture, command.path, command.rotation);
      eventBus.post(new PictureForAddingPreparedEvent(image, mediums));
    } finally {
      if (command.thumbnail != null) {
        command.thumbnail.recycle();
      }
    }
  }

  //given a bunch of mediums will drop pins to every receiver provided
  private void dropPins(List<MediumHolder> mediums, String[] locations) {
    // Each receiver gets its own Pin and DropPinsJob, and each is validated and counted
    // separately, while all the pins share the same MediumHolder objects. Example: receivers {a,
    // b} queue two jobs and add 2 to the sent count; an empty array queues nothing.
    for (String receiver : locations) {
      dropPins(mediums, receiver);
    }
  }

  public void onEvent(NotifyNewFriendCommand command) {
    List<MediumHolder> mediums = new ArrayList<MediumHolder>();
    // A fresh token on each call gives each friend-add medium its own identity; the pin goes to
    // command.friendName as the receiver token.
    mediums.add(MediumHolder.createFriendAddMediaHolder(TokenGenerator.generateToken()));
    dropPins(mediums, command.friendName);
  }

  public void onEvent(SuggestUsersCommand command) {
    // A new list per user keeps one suggestion medium per pin, and every pin goes to
    // command.query. Example: three users queue three pins and add 3 to the sent count, while an
    // empty users list sends nothing.
    for (User user: command.users) {
      List<MediumHolder> mediums = new ArrayList<MediumHolder>();
      mediums.add(MediumHolder.createSuggestionMediaHolder(TokenGenerator.generateToken(), user.token, user.displayName));
      dropPins(mediums, command.query);
    }
  }

  public void onEvent(RemoveFriendCommand command) {
    longJobManager.addJob(new RemoveFriendJob(command.user));
  }

  public void checkStartup() {
    shortJobManager.addJob(new StartupCheckJob());
  }

  public void checkAssets() {
    shortJobManager.addJob(new CheckLoadingAssetsJob());
    // Posts a FailedAssetsEvent as soon as it is added, on the caller's thread.
    shortJobManager.addJob(new CheckFailedAssetsJob());
    // Failed sent pins are checked with them, for the RetryPanel beside the asset views.
    shortJobManager.addJob(new CheckFailedPinsJob());
  }

  public void onEvent(UpdateAccountCommand command) {
    // Each non-null field becomes its own job, and with both fields null nothing is queued. Email
    // is changed only through updateAccountEmail.
    if (command.name != null) {
      longJobManager.addJob(new AccountUpdateDisplayNameJob(command.name));
    }

    if (command.picture != null) {
      longJobManager.addJob(new AccountUpdateProfileImageJob(command.picture));
    }
  }

  public void updateAccountEmail(String email) {
    longJobManager.addJob(new AccountUpdateEmailJob(email));
  }

  public void verifyAccountEmail() {
    longJobManager.addJob(new AccountVerifyEmailJob());
  }

  public void onEvent(BlockUserCommand command) {
    longJobManager.addJob(new ChangeUserBlockingJob(command.user, true));
  }

  public void onEvent(UnblockUserCommand command) {
    longJobManager.addJob(new ChangeUserBlockingJob(command.user, false));
  }

  public void fetchFriendsListFromDb() {
    shortJobManager.addJob(new FetchFriendsListFromDbJob());
  }

  public void fetchSuggestionFriendsFromDb(User placesUser) {
    shortJobManager.addJob(new FetchSuggestionFriendsFromDbJob(placesUser));
  }

  /**
   * EventBus posts this when a subscriber method throws; the exception is only logged here.
   */
  public void onEvent(SubscriberExceptionEvent event) {
    logger.error("Exception in EventBus subscriber", event.throwable);
  }

  public void onEvent(CreateDeviceCommand command) {
    longJobManager.addJob(new DeviceCreateJob());
  }

  public void onEvent(SubmitPhoneNumberCommand command) {
    longJobManager.addJob(new SubmitPhoneJob(command.phoneNumber));
  }

  public void onEvent(SubmitPhoneVerificationCodeCommand command) {
    // The submit secret is read from the session's temporary phone number when the command is
    // handled. If getTempPhoneNumber() returns null, this throws a NullPointerException and no job
    // is queued.
    longJobManager.addJob(new SubmitPhoneVerificationCodeJob(command.phoneNumber,
        command.verificationCode, session.getTempPhoneNumber().submitSecret));
  }

  public void matchContacts() {
    longJobManager.addJob(new MatchContactJob());
  }

  public void onEvent(SetFirstInGridCommand command) {
    longJobManager.addJob(new SetFirstInGridJob(command.user));
  }

  public void fetchPhoneBookContacts() {
    shortJobManager.addJob(new FetchPhoneBookContactsJob());
  }

  public void getUserProfile() {
    shortJobManager.addJob(new GetUserProfileJob());
  }

  public void deleteAccount() {
    longJobManager.addJob(new DeleteAccountJob());
  }

  /**
   * The location parameter becomes the receiver token, while the sender's position comes from
   * locationProvider. Invalid media stop the drop before any Pin is built: the failure is logged,
   * reported through trackUtil and posted as FileMediaIsInvalidEvent, and no job is queued and the
   * sent count does not change.
   */
  private void dropPins(List<MediumHolder> mediums, String location) {

    logger.debug("AppService:dropPin()");

    Pin.MediumHolder.FailedMedium failedMedium = Pin.MediumHolder.validateMedia(context, mediums);
    if (failedMedium != null) {
      logger.error("AppService:dropPin:invalid_medium");
      trackUtil.warn("AppService:dropPin:invalid_medium",
              "Failed to drop a pin: File size is wrong (fileSize = " + failedMedium.fileSize + "). " +
                      "MediumType = " + failedMedium.type.name());
      eventBus.post(new FileMediaIsInvalidEvent(failedMedium));
      return;
    }

    Pin pin = new Pin();

    // toArray into an array of exactly the list's size fills and returns that same array, so media
    // keeps the list's order.
    pin.media = new MediumHolder[mediums.size()];
    pin.media = mediums.toArray(pin.media);

    pin.location = FormatUtils.formatLocation(locationProvider.getLocation());

    pin.sender = new Participant();
    // The sender is the signed-in user from the session; receiver.token is whatever token the
    // caller passed, including the invitation literal.
    pin.sender.token = session.getUserToken();

    pin.receiver = new Participant();
    pin.receiver.token = location;
    // The drop time is taken when the Pin is built here, not when DropPinsJob runs.
    pin.time = FormatUtils.formatDate(new Date());

    logger.debug("Adding DropPinsJob to bg");
    longJobManager.addJob(new DropPinsJob(pin));

    // Counted once per queued pin, at queue time rather than when the job finishes.
    session.incrementNumberOfMessagesSent();
  }

  public void addFriendsLocally(List<String> names) {
    // Converts the list to an array and reuses the varargs overload; an empty list queues a job
    // with an empty array.
    addFriendsLocally(names.toArray(new String[names.size()]));
  }

  public void addFriendsLocally(String... names) {
    shortJobManager.addJob(new AddFriendsLocallyJob(names));
  }

  /**
   * Two overloads, one taking a forced flag and one taking a GCM token; both queue DeviceUpdateJob
   * on the long manager.
   */
  public void updateDevice(boolean forced) {
    longJobManager.addJob(new DeviceUpdateJob(forced));
  }

  public void updateDevice(String gcmToken) {
    longJobManager.addJob(new DeviceUpdateJob(gcmToken));
  }

  /**
   * Writes the image medium to a file named from the current time in milliseconds and returns the
   * bitmap callers should show. With a thumbnail, the file holds the image with the thumbnail
   * stretched over it, a text medium with the title follows, and the passed image is recycled, so
   * callers must switch to the returned bitmap. Without a thumbnail, no text medium is added and
   * the original image is returned.
   */
  public Bitmap addImageMedium(List<MediumHolder> mediums, Bitmap thumbnail, Bitmap image, String title, int position) {
    String id = Long.toString(System.currentTimeMillis());
    File imageFile = FileMedia.getFile(context, MediumHolder.Type.IMAGE, id);
    if (thumbnail != null) {
      logger.debug("onEventAsync(DropPinCommand): has overlay");

      image = overlayBitmap(imageFile, image, thumbnail);
      mediums.add(MediumHolder.createFileMediaHolder(MediumHolder.Type.IMAGE, id));
      mediums.add(MediumHolder.createTextMediaHolder(title));
    } else {
      logger.debug("onEventAsync(DropPinCommand): don't have overlay");

      // Position 1 mirrors only the saved file; the returned bitmap stays unmirrored, and position
      // is ignored when a thumbnail is present.
      if (position == 1) {
        // Mirror the image horizontally before saving
        Matrix matrix = new Matrix();
        // A scale of -1 on x and 1 on y flips left to right; createBitmap applies it over the full
        // frame, so width and height stay the same.
        matrix.preScale(-1, 1);
        Bitmap mirrored = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, false);

        ImageUtils.writeBitmapToFile(imageFile, mirrored, Bitmap.CompressFormat.JPEG);

        // The mirrored copy is needed only for the write, so it is recycled at once to free its
        // pixel memory.
        mirrored.recycle();
      } else {
        ImageUtils.writeBitmapToFile(imageFile, image, Bitmap.CompressFormat.JPEG);
      }

      mediums.add(MediumHolder.createFileMediaHolder(MediumHolder.Type.IMAGE, id));
    }

    return image;
  }

  private Bitmap overlayBitmap(File imageFile, Bitmap image, Bitmap overlay) {
    // An ARGB_8888 bitmap of the image's exact size, so the result keeps the image's dimensions
    // whatever the overlay size is.
    Bitmap bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawBitmap(image, 0, 0, null);
    Matrix m = new Matrix();
    // Scales the overlay on each axis separately so it covers the whole image, without keeping its
    // aspect ratio. Example: an image of 1080x1920 and an overlay of 540x1280 give a scale of 2.0
    // by 1.5.
    m.postScale(
      (float) image.getWidth() / (float) overlay.getWidth(),
      (float) image.getHeight() / (float) overlay.getHeight());
    canvas.drawBitmap(overlay, m, null);

    // Write the bitmap to a file
    ImageUtils.writeBitmapToFile(imageFile, bitmap, Bitmap.CompressFormat.JPEG);

    // The composite is a new bitmap, so the original image is recycled here and the caller must
    // not use it afterwards. The overlay is left for the caller to recycle.
    if (bitmap != image) {
      image.recycle();
    }

    return bitmap;
  }
}
