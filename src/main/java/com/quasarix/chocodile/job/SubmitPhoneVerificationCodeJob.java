/*
 * Submits a phone number with its verification code and secret to the server as a background job.
 * On success it stores the number in the session, pauses, runs pin sync and asset download inline,
 * and then posts success and tracking events. Server and network failures post a failure event
 * carrying the number and an error type. The job is never retried, and cancellation posts an
 * UNKNOWN failure.
 */
package com.quasarix.chocodile.job;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.App;
import com.quasarix.chocodile.annotation.ForApplication;
import com.quasarix.chocodile.event.SubmitPhoneVerificationCodeFailedEvent;
import com.quasarix.chocodile.event.SubmitPhoneVerificationCodeSucceedEvent;
import com.quasarix.chocodile.hepler.PhoneHelper;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.rest.model.ErrorResponse;
import com.quasarix.chocodile.tracker.GlobalTracker;
import com.quasarix.chocodile.util.NetworkUtils;
import com.quasarix.chocodile.util.Priority;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import org.apache.log4j.Logger;

import retrofit.RetrofitError;

public class SubmitPhoneVerificationCodeJob extends Job {

    @Inject RestServices restServices;
    @Inject EventBus eventBus;
    @Inject AccessTokenChecker accessTokenChecker;
    @Inject Session session;
    @Inject PhoneHelper phoneHelper;
    @Inject GlobalTracker globalTracker;
    /**
     * Needed only by syncPinsAndAssets, which passes it to App.inject for the helper jobs.
     */
    @ForApplication @Inject Context context;

    private final Logger logger = Logger.getLogger("SubmitPhoneVerificationCodeJob");

    private String phoneNumber;
    private String verificationCode;
    private String secret;

    public SubmitPhoneVerificationCodeJob(String phoneNumber, String verificationCode,
                                          String secret) {
        super(new Params(Priority.medium));
        this.phoneNumber = phoneNumber;
        this.verificationCode = verificationCode;
        this.secret = secret;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws InterruptedException {

        // Sits outside the try, so a throw here escapes onRun. With no rerun the queue cancels the
        // job, and onCancel reports UNKNOWN.
        accessTokenChecker.checkAccessToken("SubmitPhoneVerificationCodeJob");

        try {
            // Unlike in SubmitPhoneJob, the E.164 conversion is inside the try. Only a
            // RetrofitError thrown from it is caught, though; other exceptions still propagate.
            String e164PhoneNumber = phoneHelper.toE164(phoneNumber);
            restServices.updatePhone(e164PhoneNumber, verificationCode, secret);
            // Saves the number as passed to the constructor, not its E.164 form, and does so
            // before the sync.
            session.setPhoneNumber(phoneNumber);
            // Waits one second before syncing. An interrupt here propagates through onRun's
            // declared InterruptedException and ends the job without a success event.
            Thread.sleep(1000);
            // Runs inline and swallows its own exceptions, so a failed sync or download never
            // changes the success outcome reported below.
            syncPinsAndAssets();
            eventBus.post(new SubmitPhoneVerificationCodeSucceedEvent(phoneNumber));
            globalTracker.trackEvent("PhoneVerificationSuccess");
            globalTracker.trackEvent("SignUpComplete");
        } catch (RetrofitError error) {
            // Network failures post INTERNET without an analytics event. Server errors are tracked
            // with their numeric code as a string first.
            if (error.isNetworkError()) {
                eventBus.post(new SubmitPhoneVerificationCodeFailedEvent(phoneNumber,
                        SubmitPhoneVerificationCodeFailedEvent.ErrorType.INTERNET));
            } else {
                int errorCode = NetworkUtils.getErrorCode(error);
                globalTracker.trackAnalyticsEvent(
                            "PhoneVerificationFailed", Integer.toString(errorCode));
                // Only the invalid-code error gets its own type, WRONG_CODE. Every other server
                // code, including one for an expired secret if the server sends one, becomes
                // UNKNOWN.
                if (errorCode == ErrorResponse.ERROR_CODE_INVALID_VERIFICATION_CODE) {
                    eventBus.post(new SubmitPhoneVerificationCodeFailedEvent(phoneNumber,
                            SubmitPhoneVerificationCodeFailedEvent.ErrorType.WRONG_CODE));
                } else {
                    eventBus.post(new SubmitPhoneVerificationCodeFailedEvent(phoneNumber,
                            SubmitPhoneVerificationCodeFailedEvent.ErrorType.UNKNOWN));
                }
            }
        }
    }

    /**
     * Builds the pin-sync and asset-download jobs and injects them through the application
     * context, because they never pass through the queue. It then runs their onRun methods
     * directly on this thread, one after the other.
     */
    private void syncPinsAndAssets() {
        try {
            SyncPinsJob syncPinsJob = new SyncPinsJob(true);
            DownloadAllAssetsJob downloadAllAssets = new DownloadAllAssetsJob();
            App.inject(context, syncPinsJob, downloadAllAssets);

            // Must finish before getPinCount is read, since the count comes from this run.
            syncPinsJob.onRun();
            int pinCount = syncPinsJob.getPinCount();
            // Any positive count marks the session as invited; for example, 3 pins sets the flag,
            // while 0 leaves it unchanged.
            if (pinCount > 0) {
                session.setInvited(true);
            }

            logger.debug("pins count: " + pinCount);

            // Skipped if the sync throws, since control jumps straight to the catch below.
            downloadAllAssets.onRun();
        } catch (Exception e) {
            // Any exception, including a runtime RetrofitError from the helper jobs, is only
            // logged here. This keeps the verification counted as successful.
            logger.error(e);
        }
    }


    @Override
    protected void onCancel() {
        // Posts UNKNOWN together with the number, so a listener keyed on the number can tell which
        // verification attempt failed.
        eventBus.post(new SubmitPhoneVerificationCodeFailedEvent(phoneNumber,
                SubmitPhoneVerificationCodeFailedEvent.ErrorType.UNKNOWN));
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
