/*
 * Retries GCM registration when its broadcast arrives, passing Backbone the next attempt number
 * taken from the intent.
 */
package com.quasarix.chocodile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quasarix.chocodile.App;
import com.quasarix.chocodile.job.master.Backbone;

import javax.inject.Inject;

import org.apache.log4j.Logger;

public class GcmBackoffReceiver extends BroadcastReceiver {
    private Logger logger = Logger.getLogger("GcmBackoffReceiver");

    @Inject
    Backbone backbone;

    @Override
    public void onReceive(Context context, Intent intent) {
        logger.info("onReceive()");
        App.inject(context, this);
        if (intent != null && intent.getExtras() != null) {
            // A missing count reads as 0, so the first retry asks for attempt 1, and a count of 2
            // leads to registerGcm(3).
            int attempt = intent.getIntExtra("attempt_extras", 0);
            backbone.registerGcm(attempt + 1);
            logger.info("started attempts " + (attempt + 1));
        } else {
            logger.error("intent or extras is empty intent: " + intent);
        }
    }
}
