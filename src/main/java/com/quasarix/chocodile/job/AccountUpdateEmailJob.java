/*
 * Requests an email change at medium priority and reports the outcome on the EventBus. onRun
 * checks the access token and normalizes the address. It calls sendEmailChange only when the
 * address differs from the stored one, then stores it as unverified, and a success event follows
 * in both cases. Network failures and the already-exists and too-many-attempts codes become typed
 * failure events. Any other RetrofitError is rethrown, and with shouldReRunOnThrowable false the
 * queue cancels the job and onCancel posts an UNKNOWN failure.
 */
package com.quasarix.chocodile.job;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.annotation.ForApplication;
import com.quasarix.chocodile.event.ProfileEmailUpdateFailedEvent;
import com.quasarix.chocodile.event.ProfileEmailUpdateSucceedEvent;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.rest.model.ErrorResponse;
import com.quasarix.chocodile.util.NetworkUtils;
import com.quasarix.chocodile.util.Priority;

import de.greenrobot.event.EventBus;

import java.util.Locale;

import javax.inject.Inject;

import retrofit.RetrofitError;

public class AccountUpdateEmailJob extends Job {

    @Inject DbOperations dbOperations;
    @Inject AccessTokenChecker accessTokenChecker;
    @Inject RestServices restServices;
    @Inject EventBus eventBus;
    @Inject Session session;
    @ForApplication @Inject Context context;
    @Inject SQLiteDatabase database;

    /**
     * Not final, because onRun replaces it with its normalized form.
     */
    private String email;

    public AccountUpdateEmailJob(String email) {
        super(new Params(Priority.medium));
        this.email = email;
    }

    @Override public void onAdded() {
    }

    @Override public void onRun() {
        accessTokenChecker.checkAccessToken("AccountUpdateEmailJob");
        // A null email ends the job without a request and without any event.
        if (email != null) {
            // Example: "  AbC " becomes "abc". Locale.ROOT keeps the lowercasing the same whatever
            // the device locale.
            email = email.trim().toLowerCase(Locale.ROOT);
            try {
                // An address equal to the stored one skips the request but still posts the success
                // event.
                if (!email.equalsIgnoreCase(session.getEmail().address)) {
                    restServices.sendEmailChange(email);
                    session.setEmail(new Session.Email(email, false));
                }
                eventBus.post(new ProfileEmailUpdateSucceedEvent(email));
            } catch (RetrofitError errRes) {
                // Network errors are handled before getErrorCode, so they never reach the switch.
                if (errRes.isNetworkError()) {
                    eventBus.post(new ProfileEmailUpdateFailedEvent(ProfileEmailUpdateFailedEvent.ErrorType.INTERNET));
                } else {
                    switch (NetworkUtils.getErrorCode(errRes)) {
                        case ErrorResponse.ERROR_EMAIL_ALREADY_EXISTS:
                            eventBus.post(new ProfileEmailUpdateFailedEvent(ProfileEmailUpdateFailedEvent.ErrorType.EMAIL_ALREADY_EXISTS));
                            break;
                        case ErrorResponse.ERROR_TOO_MANY_ATTEMPTS:
                            eventBus.post(new ProfileEmailUpdateFailedEvent(ProfileEmailUpdateFailedEvent.ErrorType.TOO_MANY_ATTEMPTS));
                            break;
                        default:
                            throw errRes;
                    }
                }
            }
        }
    }

    @Override protected void onCancel() {
        eventBus.post(new ProfileEmailUpdateFailedEvent(ProfileEmailUpdateFailedEvent.ErrorType.UNKNOWN));
    }

    @Override protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
