/*
 * Signs the user out, optionally telling the server first, then wipes local data and media files
 * and reports the result on the event bus.
 */
package com.quasarix.chocodile.job;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.annotation.ForApplication;
import com.quasarix.chocodile.event.SignOutCompletedEvent;
import com.quasarix.chocodile.event.SignOutFailedEvent;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.rest.model.ErrorResponse;
import com.quasarix.chocodile.util.NetworkUtils;
import com.quasarix.chocodile.util.Priority;
import com.quasarix.chocodile.util.Utils;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import org.apache.log4j.Logger;

import retrofit.RetrofitError;

public class SignOutJob extends Job {
    /**
     * When false, onRun skips the server call and only clears local state.
     */
    private final boolean logoutRemotely;
    private Logger logger = Logger.getLogger("SignOutJob");

    @Inject RestServices restServices;
    @Inject EventBus eventBus;
    @Inject SQLiteDatabase database;
    @ForApplication
    @Inject Context context;
    @Inject Session session;
    @Inject Preferences preferences;
    @Inject DbOperations dbOperations;

    public SignOutJob(boolean logoutRemotely) {
        super(new Params(Priority.low));
        this.logoutRemotely = logoutRemotely;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        try {
            if (logoutRemotely) {
                // A network error here skips clearLocalData, so the device keeps its data and an
                // INTERNET failure is posted instead.
                restServices.signOut();
            }
            clearLocalData();
        } catch (RetrofitError retrofitError) {
            logger.error(retrofitError);
            if (retrofitError.isNetworkError()) {
                eventBus.post(new SignOutFailedEvent(SignOutFailedEvent.ErrorType.INTERNET));
            } else {
                int errorCode = NetworkUtils.getErrorCode(retrofitError);
                // A sign-out error code from the server still clears local data, so the user ends
                // up signed out on the device. Other codes are rethrown, the job is not retried,
                // and onCancel posts UNKNOWN.
                if (errorCode == ErrorResponse.ERROR_SIGN_OUT) {
                    clearLocalData();
                } else {
                    throw retrofitError;
                }
            }
        }
    }

    private void clearLocalData() {
        dbOperations.clearAllData();
        // Completion is posted after the database is cleared but before media files are deleted,
        // so subscribers can be notified before the files are gone.
        eventBus.post(new SignOutCompletedEvent());
        Utils.deleteMediaFiles(context);
    }

    @Override
    protected void onCancel() {
        eventBus.post(new SignOutFailedEvent(SignOutFailedEvent.ErrorType.UNKNOWN));
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
