/*
 * Account registration job whose inputs are fixed at construction and whose collaborators are
 * field-injected. onRun wipes local data, requests a device token from the server when none is
 * stored, then uploads the profile with the avatar file. On success it stores the returned token
 * and names in the session, clears registration data, posts a success event and moves the hatch
 * stage to LOBBY. A RetrofitError from account creation becomes an event for network failures and
 * for three known server error codes, and any other one is rethrown.
 */
package com.quasarix.chocodile.job;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.squareup.phrase.Phrase;
import com.quasarix.chocodile.annotation.ForApplication;
import com.quasarix.chocodile.event.AccountCreateFailedEvent;
import com.quasarix.chocodile.event.AccountCreateSucceededEvent;
import com.quasarix.chocodile.event.CreateDeviceRejectedEvent;
import com.quasarix.chocodile.event.InternetErrorEvent;
import com.quasarix.chocodile.event.SomethingWentWrongEvent;
import com.quasarix.chocodile.model.HatchStage;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.rest.model.AccountCreateResponse;
import com.quasarix.chocodile.rest.model.AccountShowResponse;
import com.quasarix.chocodile.rest.model.DeviceCreateResponse;
import com.quasarix.chocodile.rest.model.ErrorResponse;
import com.quasarix.chocodile.tracker.GlobalTracker;
import com.quasarix.chocodile.util.NetworkUtils;
import com.quasarix.chocodile.util.Priority;
import com.quasarix.chocodile.util.Utils;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.log4j.Logger;

import retrofit.RetrofitError;
import retrofit.mime.TypedFile;

/**
 * Obtains a device access token if none is stored yet, then creates the account on the server.
 */
public class CreateAccountJob extends Job {
  private Logger logger = Logger.getLogger("CreateAccountJob");

  @Inject Session session;
  @ForApplication @Inject Context context;
  @Inject RestServices restServices;
  @Inject EventBus eventBus;
  @Inject Preferences preferences;
  @Inject DbOperations dbOperations;
  @Inject GlobalTracker tracker;

  private String displayName;
  private String userName;
  private String email;
  private File avatarFile;

  public CreateAccountJob(String displayName, String userName, String email, File avatarFile) {
    // Jobs sharing the access-token-group id are run one at a time by the queue, so this job does
    // not overlap other jobs in that group.
    super(new Params(Priority.medium).groupBy("access-token-group"));
    this.displayName = displayName;
    this.userName = userName;
    this.email = email;
    this.avatarFile = avatarFile;
  }

  @Override public void onAdded() {
    // empty implementation
  }

  @Override public void onRun() {
    // Local data is wiped first, before any network call, so it is gone even when registration
    // later fails.
    dbOperations.clearAllData();

    if (preferences.getAccessToken() == null) {
      // Offset and length for decodeString are read from one entry of the byte table; the decoded
      // string is the first argument of the device request, and intern returns its canonical
      // instance.
      int offset = encodedBytes[6] - 1;
      byte length = encodedBytes[6];
      // This call sits outside the try below, so a RetrofitError here, network failure included,
      // leaves onRun uncaught and is not turned into an InternetErrorEvent.
      DeviceCreateResponse deviceResponse = restServices.createDevice(
          decodeString(offset, length, length).intern(), Utils.getUserAgent(), Utils.getLocaleString());
      // A null or empty token stops the job after posting the rejection event, so no account
      // request is sent.
      if (deviceResponse.accessToken != null && deviceResponse.accessToken.length() >= 1) {
        preferences.saveAccessToken(deviceResponse.accessToken);
      } else {
        eventBus.post(new CreateDeviceRejectedEvent());
        return;
      }
    }
    String avatarMime = "application/octet-stream";
    TypedFile avatarTFile = new TypedFile(avatarMime, avatarFile);
    try {
      // The email is trimmed and lowercased before sending; the username is lowercased only in the
      // request.
      email = email.trim().toLowerCase(Locale.ROOT);

      AccountCreateResponse response =
          restServices.createAccount(displayName, userName.toLowerCase(Locale.ROOT), email, avatarTFile);
      session.setUserToken(response.userToken);
      // The session keeps the username as typed, while the server received it lowercased.
      session.setUsername(userName);
      session.setUserDisplayName(displayName);

      preferences.clearRegistrationData();
      eventBus.post(new AccountCreateSucceededEvent());
      // The stage change follows the success event, and its own failure does not undo the account.
      setLobbyStage();
      tracker.trackEvent("AccountCreateSuccess");
    } catch (RetrofitError error) {
      // Network failures return before the error is tracked.
      if (error.isNetworkError()) {
        eventBus.post(new InternetErrorEvent());
        return;
      }

      int errorCode = NetworkUtils.getErrorCode(error);
      tracker.trackEventWithValue("AccountCreateServerFail", Integer.toString(errorCode));

      if (errorCode == ErrorResponse.ERROR_EMAIL_ALREADY_EXISTS) {
        String title = context.getString(R.string.error_address_already_registered_title);
        String message = context.getString(R.string.error_address_already_registered_msg);
        eventBus.post(new AccountCreateFailedEvent(title, message));
      } else if (errorCode == ErrorResponse.ERROR_USERNAME_ALREADY_EXISTS) {
        String title = context.getString(R.string.error_username_taken_title);
        String message = Phrase.from(context, R.string.error_username_taken_message)
            .put("user_name", userName)
            .format()
            .toString();
        eventBus.post(new AccountCreateFailedEvent(title, message));
      } else if (errorCode == ErrorResponse.ERROR_ALREADY_LOGGED_IN) {
        AccountShowResponse accountShowResponse = restServices.showAccount();
        session.setUserToken(accountShowResponse.userToken);
        session.setUsername(accountShowResponse.username);
        session.setUserDisplayName(accountShowResponse.displayName);

        preferences.clearRegistrationData();
        eventBus.post(new AccountCreateSucceededEvent());
      } else {
        // Other server errors escape onRun; since no rerun is allowed, the queue cancels the job
        // and onCancel posts SomethingWentWrongEvent.
        throw error;
      }
    }
  }

  private void setLobbyStage() {
    try {
      // The local stage is written before the server call, so it stays LOBBY even if the update
      // request fails.
      session.setHatchStage(HatchStage.LOBBY);
      restServices.updateHatchStage(HatchStage.LOBBY.getBackendName());
    } catch (RetrofitError e) {
      // A failed stage update on the server is only logged
      logger.error("ignored", e);
    }
  }

  @Override protected void onCancel() {
    eventBus.post(new SomethingWentWrongEvent());
  }

  @Override protected boolean shouldReRunOnThrowable(Throwable throwable) {
    return false;
  }

  private static final byte[] encodedBytes = new byte[] {
      0x4B,0x46,0x77,0xFFFFFFE9,0x22,0xFFFFFFF2,0x0,0xFFFFFFD9,0x1D,0xFFFFFFF6,0xFFFFFFFB,0xFFFFFFFD,0xFFFFFFD2,0x2F,0xFFFFFFD4,0xFFFFFFFA,0xFFFFFFEB,0x15,0xFFFFFFD1
  };
  private static int magicValue = 139;
  /**
   * Builds a string of len * 3 + 16 bytes: the first byte is 116 - key * 4, and each next byte is
   * the previous value minus the next table byte minus 7, cast to byte so only its low 8 bits
   * remain, with table reads starting at index off + 5. For len 2 that is 22 bytes reading indices
   * off + 5 through off + 25, so the table must hold at least off + 4 + size entries. The
   * String(byte[], int) constructor with 0 maps each byte to a char from 0 to 255.
   */
  private static String decodeString(int off, int len, int key) {
    int value = 116 - key * 4;
    int index = 0;
    int size = len * 3 + 16;
    int position = off + 4;
    byte[] source = CreateAccountJob.encodedBytes;
    byte[] dst = new byte[size];
    if (source == null) {
      value = position + -size - 7;
    }
    while (true) {
      dst[index++] = (byte) value;
      if (index == size) {
        return new String(dst, 0);
      }
      position++;
      value = value + -source[position] - 7;
    }
  }
}
