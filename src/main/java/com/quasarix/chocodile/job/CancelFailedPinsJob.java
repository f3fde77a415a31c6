/*
 * Background job, run at the lowest priority, that deletes every stored Pin whose
 * transmissionState is FAILED. Its database field must be injected before onRun.
 */
package com.quasarix.chocodile.job;

import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.util.Priority;

import javax.inject.Inject;

import nl.qbusict.cupboard.CupboardFactory;

public class CancelFailedPinsJob extends Job
{
    @Inject
    SQLiteDatabase database;

    public CancelFailedPinsJob()
    {
        super(new Params(Priority.lowest));
    }

    @Override
    public void onAdded()
    {
    }

    @Override
    public void onRun() throws Throwable
    {
        // cancel pins that failed to send
        CupboardFactory.cupboard().withDatabase(database).delete(Pin.class, "transmissionState = ?", Pin.TransmissionState.FAILED.name());
    }

    @Override
    protected void onCancel()
    {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable)
    {
        // A failed delete is not run again, so the queue cancels the job instead of retrying it.
        return false;
    }
}
