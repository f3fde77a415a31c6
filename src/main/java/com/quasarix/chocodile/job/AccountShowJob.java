/*
 * Refreshes the locally stored account from the backend at low priority. onRun checks the access
 * token and then throttles: a sync runs only when 30 seconds have passed since the stored
 * account_show_timestamp, and that stamp is rewritten after the sync returns. syncAccountShow
 * copies each non-empty response field into the Session, reconciles the hatch stage toward
 * whichever side is further along, and schedules the email-verification dialog. It also clears or
 * stores the phone number. A RetrofitError ends the sync, and a SignOutCommand is posted only for
 * the two sign-out error codes.
 */
package com.quasarix.chocodile.job;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.command.AccountVerifyEmailDialogCommand;
import com.quasarix.chocodile.command.SignOutCommand;
import com.quasarix.chocodile.model.HatchStage;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.rest.model.AccountShowResponse;
import com.quasarix.chocodile.rest.model.ErrorResponse;
import com.quasarix.chocodile.util.NetworkUtils;
import com.quasarix.chocodile.util.Priority;
import com.quasarix.chocodile.util.TimestampUtils;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.apache.log4j.Logger;

import retrofit.RetrofitError;

public class AccountShowJob extends Job {

    @Inject RestServices restServices;
    @Inject EventBus eventBus;
    @Inject Session session;
    @Inject AccessTokenChecker accessTokenChecker;

    private Logger logger = Logger.getLogger("AccountShowJob");

    public AccountShowJob() {
        super(new Params(Priority.low));
    }

    @Override public void onAdded() {
    }

    @Override public void onRun() {
        accessTokenChecker.checkAccessToken("AccountShowJob");
        // The 30 s window is converted to 30000 ms before the check. For example, a stamp stored
        // 20 s ago sends control to the warning branch, and no request is made.
        if (TimestampUtils.create(session).getChecker("account_show_timestamp").hasElapsed(TimeUnit.SECONDS.toMillis(30))) {
            syncAccountShow();
            // RetrofitError is caught inside syncAccountShow, so the stamp is stored even after a
            // failed request. Any other exception skips this line, so the next run is not
            // throttled.
            TimestampUtils.create(session).store("account_show_timestamp");
        } else {
            logger.warn("Account show was called earlier than 30 seconds ago. Dropping");
        }
    }

    private void syncAccountShow() {
        try {
            AccountShowResponse accountShowResponse = restServices.showAccount();
            // Null or empty strings leave the stored value as it is, so a partial response does
            // not erase these local fields.
            if (isNonEmpty(accountShowResponse.userToken)) {
                session.setUserToken(accountShowResponse.userToken);
            }
            if (isNonEmpty(accountShowResponse.username)) {
                session.setUsername(accountShowResponse.username);
            }
            if (isNonEmpty(accountShowResponse.email)) {
                session.setEmail(new Session.Email(accountShowResponse.email, accountShowResponse.emailVerified));
            }
            if (isNonEmpty(accountShowResponse.displayName)) {
                session.setUserDisplayName(accountShowResponse.displayName);
            }
            if (isPresent(accountShowResponse.imageRevisionId)) {
                session.setImageRevisionId(accountShowResponse.imageRevisionId.longValue());
            }

            HatchStage backendStage = accountShowResponse.hatchStage;
            HatchStage persistedStage = session.getHatchStage();

            // The further stage wins. If the backend is behind the persisted stage, the local
            // stage is sent to the server. Otherwise, including when the stages are equal, the
            // backend stage is saved locally.
            if (backendStage != null) {
                if (backendStage.compareTo(persistedStage) < 0) {
                    restServices.updateHatchStage(persistedStage.getBackendName());
                } else {
                    session.setHatchStage(accountShowResponse.hatchStage);
                }
            } else if (persistedStage.compareTo(HatchStage.NONE) > 0){
                restServices.updateHatchStage(persistedStage.getBackendName());
            }

            if (!accountShowResponse.emailVerified) {
                logger.info("Email is not verified");
                logger.info("/account/show response" + accountShowResponse);
                // The email_verify stamp is recorded on the first unverified sync, and the dialog
                // is posted only when it is older than 14 days, after which the stamp is reset.
                TimestampUtils.create(session).initialize("email_verify");
                if (TimestampUtils.create(session).getChecker("email_verify").hasElapsed(TimeUnit.DAYS.toMillis(14))) {
                    TimestampUtils.create(session).store("email_verify");
                    eventBus.post(new AccountVerifyEmailDialogCommand());
                }
            }
            // An unverified phone clears the stored number. A verified response with a null phone
            // keeps whatever number is stored.
            if (!accountShowResponse.phoneVerified) {
                session.setPhoneNumber(null);
            } else if(accountShowResponse.phone != null) {
                session.setPhoneNumber(accountShowResponse.phone);
            }
        } catch (RetrofitError errRes) {
            int errorCode = NetworkUtils.getErrorCode(errRes);
            // Any other error code is swallowed without an event, and the job completes normally.
            if (errorCode == ErrorResponse.ERROR_SIGN_OUT || errorCode == ErrorResponse.ERROR_ACCOUNT_NOT_REGISTERED) {
                eventBus.post(new SignOutCommand(false));
            }
        }
    }

    public boolean isNonEmpty(String str) {
        return str != null && str.length() > 0;
    }

    public boolean isPresent(Long l) {
        return l != null;
    }

    @Override protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Returning false tells the job queue not to run the job again after it throws.
        return false;
    }

}
