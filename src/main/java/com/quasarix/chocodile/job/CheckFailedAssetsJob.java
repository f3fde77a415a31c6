/*
 * Lowest-priority job whose work happens as it is added to the queue: onAdded asks DbOperations to
 * post failed assets, while onRun does nothing. dbOperations must be injected before the job is
 * added.
 */
package com.quasarix.chocodile.job;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.util.Priority;

import javax.inject.Inject;

public class CheckFailedAssetsJob extends Job
{
    @Inject
    DbOperations dbOperations;

    public CheckFailedAssetsJob()
    {
        super(new Params(Priority.lowest));
    }

    @Override
    public void onAdded()
    {
        dbOperations.postFailedAssets();
    }

    @Override
    public void onRun() throws Throwable
    {

    }

    @Override
    protected void onCancel()
    {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable)
    {
        return false;
    }
}
