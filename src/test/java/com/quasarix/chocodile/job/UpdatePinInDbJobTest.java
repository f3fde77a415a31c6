package com.quasarix.chocodile.job;

import android.database.sqlite.SQLiteDatabase;

import com.quasarix.chocodile.AppTest;
import com.quasarix.chocodile.TestSupport;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.persistance.db.CupboardSQLiteOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class UpdatePinInDbJobTest extends AppTest {

    @Test
    public void writesItsPin() {
        Pin pin = new Pin();
        pin.token = "pin" + System.nanoTime();
        pin.inboxState = Pin.InboxState.READ;
        UpdatePinInDbJob job = new UpdatePinInDbJob(pin);
        // As the job queue's injector does before a job runs.
        TestSupport.app().inject(job);
        job.onRun();

        SQLiteDatabase database = new CupboardSQLiteOpenHelper(TestSupport.app()).getReadableDatabase();
        assertNotNull(cupboard().withDatabase(database).query(Pin.class)
                .withSelection("token = ? AND inboxState = ?", pin.token, "READ").get());
    }
}
