/*
 * Account deletion job: onRun asks the server to delete the account and, only if that request
 * returns without a RetrofitError, clears local data and media files and posts a success event
 * carrying the email address read from the session beforehand. A RetrofitError posts a failure
 * event typed INTERNET for network failures and UNKNOWN otherwise, leaving local data in place.
 */
package com.quasarix.chocodile.job;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.annotation.ForApplication;
import com.quasarix.chocodile.event.AccountDeletionFailedEvent;
import com.quasarix.chocodile.event.AccountDeletionSucceedEvent;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.util.Priority;
import com.quasarix.chocodile.util.Utils;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import org.apache.log4j.Logger;

import retrofit.RetrofitError;

public class DeleteAccountJob extends Job {

  private final Logger logger = Logger.getLogger("DeleteAccountJob");

  @Inject RestServices restServices;
  @Inject EventBus eventBus;
  @Inject DbOperations dbOperations;
  @ForApplication @Inject Context context;
  @Inject Session session;

  public DeleteAccountJob() {
    super(new Params(Priority.low));
  }

  @Override public void onAdded() {

  }

  @Override public void onRun() {
    // The address stays null when the session holds no email, and it is read before anything is
    // cleared.
    String emailAddress = null;
    Session.Email email = session.getEmail();
    if (null != email) {
      emailAddress = email.address;
    }
    try {
      restServices.sendAccountDeletion();
      dbOperations.clearAllData();
      Utils.deleteMediaFiles(context);
      eventBus.post(new AccountDeletionSucceedEvent(emailAddress));
    } catch (RetrofitError error) {
      logger.error(error);
      if (error.isNetworkError()) {
        eventBus.post(
            new AccountDeletionFailedEvent(AccountDeletionFailedEvent.ErrorType.INTERNET));
      } else {
        eventBus.post(
            new AccountDeletionFailedEvent(AccountDeletionFailedEvent.ErrorType.UNKNOWN));
      }
    }
  }

  @Override protected void onCancel() {
  }

  @Override protected boolean shouldReRunOnThrowable(Throwable throwable) {
    // No retry, since failures are already reported through the events above.
    return false;
  }
}
