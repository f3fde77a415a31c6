/*
 * Signs a user in with a verification code, using either a username or an email, then records the
 * account in the session and reports the outcome on the event bus. onRun wipes local data and
 * calls the matching sign-in endpoint. On success it copies token, names and hatch stage into
 * fields that saveSession writes out. Known server errors become VerificationCodeFailedEvent
 * types, and an already-logged-in error falls back to fetching the account. Anything else is
 * rethrown, so the job is cancelled and onCancel reports UNKNOWN.
 */
package com.quasarix.chocodile.job;

import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.event.VerificationCodeAcceptedEvent;
import com.quasarix.chocodile.event.VerificationCodeFailedEvent;
import com.quasarix.chocodile.model.HatchStage;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.rest.model.AccountShowResponse;
import com.quasarix.chocodile.rest.model.AccountSignInResponse;
import com.quasarix.chocodile.rest.model.ErrorResponse;
import com.quasarix.chocodile.util.NetworkUtils;
import com.quasarix.chocodile.util.Priority;

import de.greenrobot.event.EventBus;

import java.util.Locale;

import javax.inject.Inject;

import org.apache.log4j.Logger;

import retrofit.RetrofitError;

public class SignInWithVerificationCodeJob extends Job {
    private final Logger logger = Logger.getLogger("SignInWithVerificationCodeJob");

    @Inject EventBus eventBus;
    @Inject RestServices restServices;
    @Inject Session session;
    @Inject Preferences preferences;
    @Inject DbOperations dbOperations;
    @Inject SQLiteDatabase database;
    @Inject AccessTokenChecker accessTokenChecker;

    private String username;
    private final String email;
    private String userToken;
    private String displayName;
    private int attempts;
    private final String verificationCode;
    private final String deviceId;
    private HatchStage hatchStage;


    /**
     * Private so that callers go through the factories, which set exactly one of username and
     * email and leave the other null.
     */
    private SignInWithVerificationCodeJob(String username, String email, String verificationCode, int attempts, String deviceId) {
        super(new Params(Priority.medium));

        this.username = username;
        this.email = email;
        this.verificationCode = verificationCode;
        this.attempts = attempts;
        this.deviceId = deviceId;
    }

    public static SignInWithVerificationCodeJob forUsername(String username, String verificationCode, int attempts, String deviceId){
        return new SignInWithVerificationCodeJob(username, null, verificationCode, attempts, deviceId);
    }

    public static SignInWithVerificationCodeJob forEmail(String email, String verificationCode, int attempts, String deviceId){
        return new SignInWithVerificationCodeJob(null, email, verificationCode, attempts, deviceId);
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {

        accessTokenChecker.checkAccessToken("SignInWithVerificationCodeJob");

        // Local data is wiped before the request, so it is already gone if sign-in then fails.
        dbOperations.clearAllData();
        try {
            AccountSignInResponse accountSignInResponse;
            if (username != null) {
                // The identifier is trimmed and lowercased with the root locale, so " User1 " is
                // sent as "user1" whatever the device language.
                accountSignInResponse = restServices.signInWithUsername(username.trim().toLowerCase(Locale.ROOT), verificationCode, deviceId);
            } else {
                accountSignInResponse = restServices.signInWithEmail(email.trim().toLowerCase(Locale.ROOT), verificationCode, deviceId);
            }

            userToken = accountSignInResponse.userToken;
            // The username field is overwritten with the server's value, so the session stores it
            // even after an email sign-in.
            username = accountSignInResponse.username;
            displayName = accountSignInResponse.displayName;
            hatchStage = accountSignInResponse.hatchStage;

            saveSession();
        } catch (RetrofitError retrofitError) {
            // Network failures post an INTERNET error carrying the original identifiers, attempt
            // count and device id. For an email sign-in, the username in that event is still null.
            if (retrofitError.isNetworkError()) {
                eventBus.post(new VerificationCodeFailedEvent(VerificationCodeFailedEvent.ErrorType.INTERNET, username, email, attempts, deviceId));
            } else {
                int errorCode = NetworkUtils.getErrorCode(retrofitError);
                if (errorCode == ErrorResponse.ERROR_ALREADY_LOGGED_IN) {
                    // An already-logged-in error reuses the existing server session: the account
                    // is fetched and saved as if sign-in had succeeded. A RetrofitError from this
                    // call is not caught and leaves onRun.
                    AccountShowResponse accountShowResponse = restServices.showAccount();
                    userToken = accountShowResponse.userToken;
                    username = accountShowResponse.username;
                    displayName = accountShowResponse.displayName;
                    hatchStage = accountShowResponse.hatchStage;

                    saveSession();
                } else if (errorCode == ErrorResponse.ERROR_CODE_INVALID_VERIFICATION_CODE) {
                    eventBus.post(new VerificationCodeFailedEvent(VerificationCodeFailedEvent.ErrorType.WRONG_CODE, username, email, attempts, deviceId));
                } else if (errorCode == ErrorResponse.ERROR_ACCOUNT_WAS_DELETED) {
                    eventBus.post(new VerificationCodeFailedEvent(VerificationCodeFailedEvent.ErrorType.ACCOUNT_WAS_DELETED, username, email, attempts, deviceId));

                } else {
                    // Unhandled codes propagate, and with no rerun allowed the job is cancelled
                    // and onCancel posts an UNKNOWN failure.
                    throw retrofitError;
                }
            }
        }

    }

    private void saveSession() {

        // Registration data is cleared first and the accepted event is posted last, so listeners
        // see a fully written session.
        preferences.clearRegistrationData();

        session.setUserToken(userToken);
        session.setUsername(username);
        session.setUserDisplayName(displayName);
        session.setUserLoggedIn(true);
        session.setAllFeaturesSeen();
        saveHatchStage(hatchStage);
        eventBus.post(new VerificationCodeAcceptedEvent());
    }

    private void saveHatchStage(HatchStage hatchStage) {
        try {
            // Enum comparison follows declaration order. A null stage, or any stage declared
            // before LOBBY, is raised to LOBBY and pushed to the server. LOBBY or any later stage
            // is kept as it is.
            if (hatchStage == null || !(hatchStage.compareTo(HatchStage.LOBBY) >= 0)) {
                session.setHatchStage(HatchStage.LOBBY);
                restServices.updateHatchStage(HatchStage.LOBBY.getBackendName());
            } else {
                session.setHatchStage(hatchStage);
            }
        }
        catch (RetrofitError e){
            // A failed server update is only logged, and the session already holds LOBBY because
            // it was set before the request.
            logger.error("ignored", e);
        }

    }


    @Override
    protected void onCancel() {
        eventBus.post(new VerificationCodeFailedEvent(VerificationCodeFailedEvent.ErrorType.UNKNOWN, username, email, attempts, deviceId));
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
