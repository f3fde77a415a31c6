/*
 * Posts a system notification for an incoming Pin, but only for a logged-in user whose hatch stage
 * has reached IN_APP. An AsyncTask queries the database off the main thread, skipping pins already
 * stored with an inbox state of READING or later, and it counts the pending pins. The main thread
 * then builds a notification from that count and adds sound and defaults based on the ringer mode.
 * Every notification uses id 1, so each one replaces the last, and the notificationsEnabled flag
 * is checked only when posting.
 */
package com.quasarix.chocodile.hepler;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.quasarix.chocodile.annotation.ForApplication;
import com.quasarix.chocodile.model.HatchStage;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.ui.activity.MainActivity;
import com.quasarix.taptalk.R;

import javax.inject.Inject;
import javax.inject.Singleton;

import nl.qbusict.cupboard.CupboardFactory;

import org.apache.log4j.Logger;

@Singleton
public class NotificationHelper {
    private Context context;

    @Inject
    SQLiteDatabase database;
    @Inject
    Session session;
    private final DbOperations dbOperations;

    private static Logger logger = Logger.getLogger("NotificationUtils");

    /**
     * Read in postNotification at post time rather than in showNotification, so turning it off
     * while the background query runs still suppresses the pending notification.
     */
    private boolean notificationsEnabled = true;

    @Inject
    public NotificationHelper(@ForApplication Context context, DbOperations dbOperations) {
        this.context = context;
        this.dbOperations = dbOperations;
    }

    public void showNotification(final Pin pin) {
        logger.info("showNotification() notificationsEnabled = " + notificationsEnabled);

        if(!session.isUserLoggedIn()) {
            logger.warn("User is not logged in. Dropping push notification");
            return;
        }

        // Stages ordered before IN_APP drop the notification; IN_APP itself and any later stage go
        // through.
        if(session.getHatchStage().compareTo(HatchStage.IN_APP) < 0) {
            logger.warn("User didn't enter the app. Dropping push notification");
            return;
        }

        // The database lookup and count run on a background thread, and the notification is built
        // and posted from onPostExecute on the main thread.
        new AsyncTask<Void, Void, Void>() {

            // Written in doInBackground and read in onPostExecute, where AsyncTask makes the
            // background write visible.
            private int pendingCount;

            @Override
            protected Void doInBackground(Void... voids) {
                // Don't show notification if the pin is already in DB
                Pin existingPin = CupboardFactory.cupboard().withDatabase(database).query(Pin.class).withSelection("token = ?", pin.token).get();
                // A stored pin that has not yet reached READING still gets notified; the check
                // only suppresses pins the user has already opened or moved past.
                if(existingPin != null && existingPin.inboxState.compareTo(Pin.InboxState.READING) >= 0) {
                    logger.debug("Pin with token " + pin.token + " is already in DB. Don't show notification");
                    // Cancelling makes AsyncTask skip onPostExecute, so nothing is posted for this
                    // pin.
                    cancel(false);
                    return null;
                }

                pendingCount = dbOperations.countPendingPins();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if(!isCancelled()) {
                    postNotification(pin, pendingCount);
                }
            }
        }.execute();
    }

    private void postNotification(Pin pin, int count) {
        if (!notificationsEnabled) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        logger.debug("showing notification for pin = " + pin);

        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the pending intent fire only once; request code 0 is shared by every
        // notification from this class.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        SpannableStringBuilder title = new SpannableStringBuilder("Taptalk from ");
        title.append(pin.sender.displayName);
        // The span starts one character before the name, so the trailing space of "Taptalk from "
        // is bolded too: with a 3-letter name, the length is 13 + 3 = 16 and the span runs from 16
        // - 3 - 1 = 12 to 16.
        title.setSpan(new StyleSpan(Typeface.BOLD),
                title.length() - pin.sender.displayName.length() - 1, title.length(), 0);

        // A count of 0 or below still shows 1, since the pin being notified counts as pending.
        int safePendingCount = Math.max(count, 1);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentIntent(pendingIntent)
                .setContentTitle(title)
                .setContentInfo(Integer.toString(safePendingCount))
                .setSmallIcon(R.drawable.ic_stat_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_stat_notification))
                .setNumber(safePendingCount)
                .setAutoCancel(true);

        // Extra text appears only from 3 pending pins up: a count of 3 reads "and 2 more", while
        // counts of 1 and 2 show only the title.
        if(count > 2) {
            builder.setContentText("and " + (count-1) + " more");
        }

        // 1 is NotificationCompat.PRIORITY_HIGH.
        builder.setPriority(1);

        applyRingerSettings(builder);

        // The fixed id 1 means a new pin replaces the visible notification instead of stacking
        // beside it.
        notificationManager.notify(1, builder.build());
    }

    private void applyRingerSettings(NotificationCompat.Builder builder) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Silent and vibrate modes leave the builder unchanged, so those notifications get no
        // custom sound and no defaults.
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                // Points at a resource inside this app's own package by its numeric id.
                Uri notification = Uri.parse("android.resource://" + context.getPackageName() + "/2131099649");
                builder.setSound(notification, AudioManager.STREAM_NOTIFICATION);
                // 6 is DEFAULT_VIBRATE (2) plus DEFAULT_LIGHTS (4); DEFAULT_SOUND (1) is left out
                // so the sound set above is kept.
                builder.setDefaults(6);
                break;
        }
    }

    public void setNotificationsEnabled(boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

}
