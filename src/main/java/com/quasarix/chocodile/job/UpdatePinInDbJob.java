/*
 * Stores one Pin through Cupboard on the job queue. The caller constructs the job with the pin,
 * and dbHelper must be injected before onRun. onRun opens a writable database and puts the pin.
 */
package com.quasarix.chocodile.job;

import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.persistance.db.CupboardSQLiteOpenHelper;
import com.quasarix.chocodile.util.Priority;

import javax.inject.Inject;

import nl.qbusict.cupboard.CupboardFactory;

public class UpdatePinInDbJob extends Job {

    private Pin pin;

    @Inject
    CupboardSQLiteOpenHelper dbHelper;

    protected UpdatePinInDbJob(Pin pin) {
        super(new Params(Priority.medium));
        this.pin = pin;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        CupboardFactory.cupboard().withDatabase(database).put(pin);
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Returning false means any failure is dropped with no retry.
        return false;
    }
}
