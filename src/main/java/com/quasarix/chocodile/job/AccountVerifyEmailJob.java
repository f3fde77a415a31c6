/*
 * Asks the server to send an email verification and reports the outcome on the EventBus. A network
 * failure becomes an INTERNET failure event inside onRun. Any other RetrofitError is rethrown, and
 * with re-runs disabled that leads to onCancel posting an UNKNOWN failure event.
 */
package com.quasarix.chocodile.job;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.event.EmailVerificationFailedEvent;
import com.quasarix.chocodile.event.EmailVerificationSucceedEvent;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.util.Priority;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import retrofit.RetrofitError;

public class AccountVerifyEmailJob extends Job {
  @Inject RestServices restServices;
  @Inject AccessTokenChecker accessTokenChecker;
  @Inject EventBus eventBus;

  public AccountVerifyEmailJob() {
    super(new Params(Priority.medium));
  }

  @Override
  public void onAdded() {

  }

  @Override
  public void onRun() {
    // The token check runs outside the try, so anything it throws also ends in onCancel.
    accessTokenChecker.checkAccessToken("AccountVerifyEmailJob");
    try {
      restServices.sendEmailVerification();
      // Posted only when the request returns without throwing.
      eventBus.post(new EmailVerificationSucceedEvent());
    } catch (RetrofitError retrofitError) {
      if (retrofitError.isNetworkError()) {
        eventBus.post(new EmailVerificationFailedEvent(EmailVerificationFailedEvent.ErrorType.INTERNET));
      } else {
        throw retrofitError;
      }
    }

  }

  @Override
  protected void onCancel() {
    eventBus.post(new EmailVerificationFailedEvent(EmailVerificationFailedEvent.ErrorType.UNKNOWN));
  }

  @Override
  protected boolean shouldReRunOnThrowable(Throwable throwable) {
    return false;
  }
}
