/*
 * Asks the server to start verification of a phone number as a background job. On success it saves
 * the returned code length and secret in the session and posts a success event. Server and network
 * failures become a failure event whose type is chosen from the error. The job is never retried,
 * and cancelling it also posts a failure.
 */
package com.quasarix.chocodile.job;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.event.SubmitPhoneFailedEvent;
import com.quasarix.chocodile.event.SubmitPhoneSucceedEvent;
import com.quasarix.chocodile.hepler.PhoneHelper;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.rest.model.ErrorResponse;
import com.quasarix.chocodile.rest.model.SendPhoneVerificationResponse;
import com.quasarix.chocodile.tracker.GlobalTracker;
import com.quasarix.chocodile.util.NetworkUtils;
import com.quasarix.chocodile.util.Priority;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import retrofit.RetrofitError;

public class SubmitPhoneJob extends Job {

    @Inject Session session;
    @Inject AccessTokenChecker accessTokenChecker;
    @Inject RestServices restServices;
    @Inject EventBus eventBus;
    @Inject PhoneHelper phoneHelper;
    @Inject GlobalTracker globalTracker;

    private String phoneNumber;

    public SubmitPhoneJob(String phoneNumber) {
        super(new Params(Priority.medium));
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        // Runs before any network call, with the job name as its tag.
        accessTokenChecker.checkAccessToken("SubmitPhoneJob");

        // This conversion and the token check sit outside the try. A throw from either leaves
        // onRun, and since the job is not rerun, the queue cancels it and onCancel posts UNKNOWN.
        String e164PhoneNumber = phoneHelper.toE164(phoneNumber);
        try {
            SendPhoneVerificationResponse response = restServices.sendPhoneVerification(e164PhoneNumber);
            // Stores the number as given to the constructor, not its E.164 form, together with the
            // server's code length and secret and the current time in milliseconds.
            Session.TempPhoneNumber tempNumber = new Session.TempPhoneNumber(phoneNumber,
                    response.codeLength, System.currentTimeMillis(), response.secret);
            session.setTempPhoneNumber(tempNumber);
            eventBus.post(new SubmitPhoneSucceedEvent());
            globalTracker.trackEvent("PhoneSubmitSuccess");
        } catch (RetrofitError error) {
            // A network failure posts INTERNET and skips analytics, which records only server
            // error codes.
            if (error.isNetworkError()) {
                eventBus.post(new SubmitPhoneFailedEvent(SubmitPhoneFailedEvent.ErrorType.INTERNET));
            } else {
                int errorCode = NetworkUtils.getErrorCode(error);
                globalTracker.trackAnalyticsEvent("PhoneSubmitFail", Integer.toString(errorCode));
                // Two server codes share one event type: a wrong-number code is reported the same
                // as a send failure. Too many attempts maps to TO_QUICK_ATTEMPT, and any other
                // code, such as an unmapped one, maps to UNKNOWN.
                if (errorCode == ErrorResponse.ERROR_CODE_COULDNT_BE_SENT || errorCode == ErrorResponse.ERROR_CODE_WRONG_PHONE_NUMBER) {
                    eventBus.post(new SubmitPhoneFailedEvent(SubmitPhoneFailedEvent.ErrorType.CODE_COULDNT_BE_SENT));
                } else if (errorCode == ErrorResponse.ERROR_TOO_MANY_ATTEMPTS) {
                    eventBus.post(new SubmitPhoneFailedEvent(SubmitPhoneFailedEvent.ErrorType.TO_QUICK_ATTEMPT));
                } else {
                    eventBus.post(new SubmitPhoneFailedEvent(SubmitPhoneFailedEvent.ErrorType.UNKNOWN));
                }
            }
        }
    }

    @Override
    protected void onCancel() {
        // Ensures a listener waiting on this job hears a failure even when the job ends without
        // reaching the catch block.
        eventBus.post(new SubmitPhoneFailedEvent(SubmitPhoneFailedEvent.ErrorType.UNKNOWN));
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
