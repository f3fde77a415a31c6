package com.quasarix.chocodile.job;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.util.FormatUtils;
import com.quasarix.chocodile.util.Priority;
import com.quasarix.chocodile.util.TimestampUtils;
import com.quasarix.chocodile.util.Utils;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.apache.log4j.Logger;

/**
 * Job that sends device details such as date, language, push id, offset and user agent to the
 * server.
 */
public class DeviceUpdateJob extends Job {

  @Inject RestServices restServices;
  @Inject AccessTokenChecker accessTokenChecker;
  @Inject Session session;

  private Logger logger = Logger.getLogger("DeviceUpdateJob");
  /**
   * When true, the once-a-day limit is skipped.
   */
  private boolean isForced;
  /**
   * Push registration token to send instead of the one stored in the session.
   * If this gets set, isForced is true as well.
   */
  private String tokenOverride;

  public DeviceUpdateJob(boolean isForced) {
    // Runs at the lowest priority.
    super(new Params(Priority.lowest));
    this.isForced = isForced;
  }

  /**
   * Create a job instance to execute a device update with the given push registration token as
   * parameter. Note: this constructor causes isForced to be set to true.
   */
  public DeviceUpdateJob(String tokenOverride) {
    this(true);
    this.tokenOverride = tokenOverride;
  }

  @Override
  public void onAdded() {
  }

  @Override
  public void onRun() {
    accessTokenChecker.checkAccessToken("DeviceUpdateJob");

    // Unforced runs are dropped unless the last update was over a day ago.
    if (!isForced && !TimestampUtils.create(session).getChecker("device_update").hasElapsed(TimeUnit.DAYS.toMillis(1L))) {
      logger.info("DeviceUpdateJob was called less than a day ago. Dropping");
      return;
    }

    logger.info("make call /device/update. isForced: " + isForced);
    // send update request
    String now = FormatUtils.formatDate(new Date());
    String language = Locale.getDefault().getLanguage();
    String utcOffset = Utils.getTimezoneOffset();
    String userAgent = Utils.getUserAgent();

    // An override, which also forces the run, is sent instead of the session's push id.
    String gcmRegId = tokenOverride != null ? tokenOverride : session.getGcmRegId();

    restServices.updateDevice(now, language, gcmRegId, utcOffset, userAgent);
    // The timestamp is written only after the request returns, so a failed call does not start the
    // one-day wait.
    TimestampUtils.create(session).store("device_update");
  }

  @Override
  protected void onCancel() {
  }

  @Override
  protected boolean shouldReRunOnThrowable(Throwable throwable) {
    // Failures are not retried; an unforced job will try again only on a later run.
    return false;
  }

}
