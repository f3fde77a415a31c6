/*
 * Runs five database operations in a fixed order as a medium-priority queued job. The DbOperations
 * field is filled by injection before onRun runs.
 */
package com.quasarix.chocodile.job;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.util.Priority;

import javax.inject.Inject;

public class StartupCheckJob extends Job {

    @Inject DbOperations dbOperations;

    public StartupCheckJob() {
        super(new Params(Priority.medium));
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        dbOperations.postPinsSending();
        dbOperations.postFoundFailedPins();
        dbOperations.postAssetsLoadingStatus();
        dbOperations.publishUnreadPins(true);
        dbOperations.postFriendsFetched();
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // With false the job is not retried. A throw from any step in onRun ends the job, and the
        // steps after it are skipped.
        return false;
    }
}
