/*
 * Turns each headset broadcast into a HeadsetPlugEvent on the shared EventBus, after injecting the
 * bus into the receiver.
 */
package com.quasarix.chocodile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quasarix.chocodile.App;
import com.quasarix.chocodile.event.HeadsetPlugEvent;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import org.apache.log4j.Logger;

/**
 * Broadcast receiver that captures events about plugging in/out the headset.
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {

    private static final Logger logger = Logger.getLogger("HeadsetPlugReceiver");

    @Inject
    EventBus eventBus;

    @Override
    public void onReceive(Context context, Intent intent) {
        ((App) context.getApplicationContext()).inject(this);
        logger.debug("Headset plugged out");
        // The intent is never read, so every delivered broadcast posts exactly one event, whatever
        // it contains.
        eventBus.post(new HeadsetPlugEvent()); }
}
