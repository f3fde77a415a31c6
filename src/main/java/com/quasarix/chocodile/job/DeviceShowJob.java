/*
 * Fetches the device settings from the backend at most once every ten minutes, tracked by a
 * session timestamp under "device_show_job". The response can post a sticky dialog command on the
 * EventBus and update the static media and profile base URLs in Config, copying them into the
 * session. It can also replace the stored access token. When the server's push token differs from
 * the stored one, the job saves it and forces push registration through Backbone. The access token
 * check runs first, and errors are not retried.
 */
package com.quasarix.chocodile.job;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.command.ShowBackendDialogCommand;
import com.quasarix.chocodile.config.Config;
import com.quasarix.chocodile.job.master.Backbone;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.rest.model.DeviceShowResponse;
import com.quasarix.chocodile.util.Priority;
import com.quasarix.chocodile.util.TimestampUtils;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.apache.log4j.Logger;

public class DeviceShowJob extends Job {

  @Inject Backbone backbone;
  @Inject RestServices restServices;
  @Inject EventBus eventBus;
  @Inject Preferences preferences;
  @Inject Session session;
  @Inject AccessTokenChecker accessTokenChecker;

  private Logger logger = Logger.getLogger("DeviceShowJob");

  public DeviceShowJob() {
    super(new Params(Priority.medium));
  }

  @Override
  public void onAdded() {
  }

  @Override
  public void onRun() {
    accessTokenChecker.checkAccessToken("DeviceShowJob");

    // check last update
    long tenMinutesInMilis = TimeUnit.MINUTES.toMillis(10L);
    // The timestamp is stored only after showDevice returns. A failing request therefore does not
    // start the ten-minute window, and the next run tries again.
    if (TimestampUtils.create(session).getChecker("device_show_job").isWithin(tenMinutesInMilis)) {
      logger.info("Skipping device show.");
      return;
    }

    // fetch server response
    DeviceShowResponse response = restServices.showDevice();
    TimestampUtils.create(session).store("device_show_job");

    // post backend message to dialog
    if (response.settings != null) {
      if (response.settings.message != null) {
        logger.debug("send ShowBackendDialogCommand");
        // Posted sticky, so a subscriber that registers after this job runs still receives the
        // message.
        eventBus.postSticky(new ShowBackendDialogCommand(response.settings.message));
      }

      String[] pinMediaBaseUrl = response.settings.pinMediaBaseUrl;
      // A URL is replaced only when the server sends exactly two parts. For example, ["a", "b"]
      // becomes "a/b/". Any other length keeps the current value in Config and the session.
      if (pinMediaBaseUrl != null && pinMediaBaseUrl.length == 2) {
        Config.mediaBaseUrl = pinMediaBaseUrl[0] + "/" + pinMediaBaseUrl[1] + "/";
        session.setPinMediaBaseUrl(Config.mediaBaseUrl);
      }
      String[] profileImageBaseUrl = response.settings.profileImageBaseUrl;
      if (profileImageBaseUrl != null && profileImageBaseUrl.length == 2) {
        Config.profileBaseUrl = profileImageBaseUrl[0] + "/" + profileImageBaseUrl[1] + "/";
        session.setProfileImageBaseUrl(Config.profileBaseUrl);
      }
    }

    // save access token
    if (response.accessToken != null && !response.accessToken.isEmpty()) {
      preferences.saveAccessToken(response.accessToken);
    }

    // check push id
    boolean shouldUpdatePushId = session.getGcmRegId() != null &&
        !session.getGcmRegId().equals(response.pushToken);
    // This runs only when a push id is already stored, so with none stored nothing changes even if
    // the server returns one. A null pushToken from the server does not equal the stored id, so
    // null is saved and registration is forced.
    if (shouldUpdatePushId) {
      session.saveGcmRegId(response.pushToken);
      backbone.registerGcmForced();
    }
  }

  @Override
  protected void onCancel() {
  }

  @Override
  protected boolean shouldReRunOnThrowable(Throwable throwable) {
    return false;
  }

}
