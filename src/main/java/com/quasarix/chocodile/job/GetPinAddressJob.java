/*
 * Resolves a pin's location to an address through Utils.getAddressFromLocation, using the injected
 * Context and OkHttpClient. It then posts the pin together with that address on EventBus. One
 * event is posted whether the lookup succeeds or fails.
 */
package com.quasarix.chocodile.job;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.squareup.okhttp.OkHttpClient;
import com.quasarix.chocodile.annotation.ForApplication;
import com.quasarix.chocodile.event.AddressObtainedEvent;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.util.Priority;
import com.quasarix.chocodile.util.Utils;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class GetPinAddressJob extends Job {

    private final Pin pin;

    @Inject EventBus eventBus;
    @Inject OkHttpClient httpClient;
    @ForApplication @Inject Context context;

    public GetPinAddressJob(Pin pin) {
        super(new Params(Priority.medium));
        this.pin = pin;
    }

    @Override public void onAdded() {

    }

    @Override public void onRun() throws Throwable {
        // Whatever getAddressFromLocation returns, including null, is posted unchanged.
        String address = Utils.getAddressFromLocation(context, httpClient, pin);
        eventBus.post(new AddressObtainedEvent(pin, address));
    }

    @Override protected void onCancel() {

    }

    @Override protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Any throwable from onRun still produces one event, this time with a null address, so
        // listeners for this pin always hear back. Returning false keeps the job from running
        // again and posting a second time.
        eventBus.post(new AddressObtainedEvent(pin, null));
        return false;
    }
}
