/*
 * Queries the device's contacts provider for phone entries and hands the resulting cursor to
 * EventBus subscribers, as a low-priority background job. The Context and EventBus arrive by field
 * injection, so they must be set before onRun is called. The job keeps no result of its own. It is
 * not retried if the query throws.
 */
package com.quasarix.chocodile.job;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.annotation.ForApplication;
import com.quasarix.chocodile.event.PhoneBookContactsFetchedEvent;
import com.quasarix.chocodile.util.Priority;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class FetchPhoneBookContactsJob extends Job {

    @ForApplication @Inject Context context;
    @Inject EventBus eventBus;

    public FetchPhoneBookContactsJob() {
        super(new Params(Priority.low));
    }

    @Override public void onAdded() {

    }

    @Override public void onRun() throws Throwable {

        Cursor cursor = null;

        // The phone data table holds one row per phone number. A contact with two numbers
        // therefore appears twice, and each row has its own _ID.
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
        };
        String selection = ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER + " = '1'";
        String[] selectionArgs = null;
        String sortKey = ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY;

        // ContentResolver.query can return null, in which case the posted event carries null. The
        // job neither closes the cursor nor keeps a reference to it once it has been posted.
        cursor = context.getContentResolver()
                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, selection,
                        selectionArgs, sortKey);

        eventBus.post(new PhoneBookContactsFetchedEvent(cursor));

    }

    @Override protected void onCancel() {

    }

    /**
     * Returning false means a failed query is not run again.
     */
    @Override protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
