/*
 * A low-priority background job registers the device with Google Cloud Messaging. When the
 * returned registration ID differs from the one stored in Session, it pushes the new ID to the
 * server through Backbone. onRun checks three things first: only the newest instance created in
 * this process proceeds, the access token is checked, and without forceUpdate a run within one day
 * of the last stored "register_gcm" timestamp is skipped. An IOException from registration sets an
 * alarm for GcmBackoffReceiver with an exponentially growing delay; the queue never retries the
 * job, because shouldReRunOnThrowable returns false.
 */
package com.quasarix.chocodile.job;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.annotation.ForApplication;
import com.quasarix.chocodile.job.master.Backbone;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.receiver.GcmBackoffReceiver;
import com.quasarix.chocodile.util.Priority;
import com.quasarix.chocodile.util.TimestampUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import org.apache.log4j.Logger;

public class RegisterGcmJob extends Job {
	// region members
	private final Logger log = Logger.getLogger("RegisterGcmJob");
	/**
	 * Base of the back-off exponent: the retry delay in seconds is retryBase raised to attempt.
	 */
	private static int retryBase = 2;
	@Inject
	RestServices restServices;
	@Inject
	EventBus eventBus;
	@Inject @ForApplication
	Context appContext;
	@Inject
	Session session;
	@Inject
	Preferences preferences;
	@Inject
	AccessTokenChecker accessTokenChecker;
	@Inject
	Backbone backbone;

	/**
	 * The number passed to the constructor. scheduleRetry forwards it in the alarm intent and uses
	 * it as the back-off exponent.
	 */
	private final int attempt;
	/**
	 * Sequence number taken from instanceCounter at construction, compared against the counter in
	 * onRun.
	 */
	private final int jobId;
	private final boolean forceUpdate;

	/**
	 * Shared by every instance in the process and incremented once per constructor call, so the
	 * most recently created job holds the highest value.
	 */
	private static final AtomicInteger instanceCounter = new AtomicInteger(0);

	private static final byte[] scrambleTable = new byte[]{82, -52, -112, 5, -1, -2, 4, 3, -3, 0, 3, 0, -3, 0, -2};

	// endregion

	public RegisterGcmJob() {
		this(0, false);
	}

	public RegisterGcmJob(boolean forceUpdate) {
		this(0, forceUpdate);
	}

	public RegisterGcmJob(int attempt) {
		this(attempt, false);
	}

	public RegisterGcmJob(int attempt, boolean forceUpdate) {
		// All instances share the "register-gcm" group, so the job queue runs them one after
		// another, never in parallel.
		super(new Params(Priority.lowest).groupBy("register-gcm"));
		this.attempt = attempt;
		this.forceUpdate = forceUpdate;
		this.jobId = instanceCounter.incrementAndGet();
	}

	@Override
	public void onAdded() {
		log.info("RegisterGcmJob.onAdded() called");
	}

	@Override
	public void onRun()  {
		log.info("onRun() for attempt " + attempt);
		// Only the most recently created instance performs the registration
		if (jobId != instanceCounter.get()) {
			return;
		}
		accessTokenChecker.checkAccessToken("RegisterGcmJob");
		if (!forceUpdate) {
			// The run continues only when at least 86,400,000 ms have passed since the timestamp
			// stored under "register_gcm".
			if (!TimestampUtils.create(session).getChecker("register_gcm").hasElapsed(TimeUnit.DAYS.toMillis(1))) {
				log.debug("Dropping GCM registration. Since it's younger than 1 day.");
				return;
			}
		}
		log.info("force update: " + forceUpdate);
		try {
			log.info("RegisterGcmJob.onRun() started");
			GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(appContext);
			// The table entry at index 9 is passed as all three arguments of decodeString, whose
			// result is handed to register.
			byte seed = scrambleTable[9];
			String regId =
					gcm.register(decodeString(seed, seed, seed).intern());
			log.info("Device registered, registration ID (obfuscated): " + regId.substring(0, 15));
			if (regId == null || regId.isEmpty()) {
				log.info("regId is invalid. Dropping update");
				return;
			}
			// Backbone is called only for a changed ID. Both branches still save the ID and the
			// timestamp, so an unchanged ID also restarts the one-day window.
			if (!regId.equals(session.getGcmRegId())) {
				backbone.updateDevice(regId);
				log.info("Device update finished");
			} else {
				log.info("regId didn't change. Don't update");
			}
			session.saveGcmRegId(regId);

			log.info("updated regId inSession");
			TimestampUtils.create(session).store("register_gcm");
		} catch (IOException ex) {
			log.error("GCM registration failed", ex);
			// Retry with exponential back-off up to a maximum number of attempts
			if (attempt <= 11) {
				scheduleRetry();
			} else {
				log.info("Exceeded maximum number of attempts. Dropping");
			}
		}
	}

	/**
	 * The alarm carries the current attempt under "attempt_extras". With request code 0 and
	 * FLAG_CANCEL_CURRENT, a pending retry for the same intent is replaced rather than added
	 * alongside it.
	 */
	private void scheduleRetry() {
		Intent i = new Intent(appContext, GcmBackoffReceiver.class);
		i.putExtra("attempt_extras", attempt);
		PendingIntent pendingIntent =
				PendingIntent.getBroadcast(appContext, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager am = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
		// Example: attempt 3 gives 2^3 = 8 s = 8000 ms, and attempt 11 gives 2048 s = 2,048,000
		// ms.
		long delay = TimeUnit.SECONDS.toMillis((long) Math.pow(retryBase, attempt));
		// RTC runs on wall-clock time and does not wake a sleeping device, so the broadcast can
		// arrive later than the computed delay.
		am.set(AlarmManager.RTC, System.currentTimeMillis() + delay, pendingIntent);
		log.info("Scheduled GCM Registration repeat in " + delay + " millis");
	}

	@Override
	protected void onCancel() {

	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		log.error("Exception while registering to GCM in background: " + throwable.toString());
		// Returning false makes the queue drop the job after any uncaught exception. Only
		// IOExceptions lead to another attempt, through scheduleRetry.
		return false;
	}

	// Rebuilds an obfuscated string from the scramble table
	private static String decodeString(final int lengthSeed, final int startSeed, final int offsetSeed) {
		// The output has lengthSeed * 2 + 12 bytes. The first byte is 52 - startSeed * 2, and each
		// later byte adds the next table entry, starting at index 4 - offsetSeed * 3 because
		// tableIndex is incremented before use.
		int length = lengthSeed * 2 + 12;
		int value = 52 - startSeed * 2;
		int outIndex = 0;
		final byte[] table = RegisterGcmJob.scrambleTable;
		int tableIndex = 3 - offsetSeed * 3;
		final byte[] result = new byte[length];
		if (table == null) {
			value = length + value;
		}
		while (true) {
			tableIndex++;
			result[outIndex] = (byte) value;
			if (++outIndex == length) {
				// The hibyte constructor with 0 turns each byte into the char with the same
				// unsigned value, from 0 to 255.
				return new String(result, 0);
			}
			value += table[tableIndex];
		}
	}
}
