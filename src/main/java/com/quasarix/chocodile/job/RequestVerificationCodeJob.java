/*
 * Requests a verification code by phone number or by email. If no access token is stored, onRun
 * first creates a device on the server and saves the returned token; a missing or empty token
 * posts CreateDeviceRejectedEvent and stops the run. It then requests the code and posts a success
 * event carrying the code length and secret. Network errors and two known HTTP codes become
 * failure events of matching type. Any other RetrofitError is rethrown, and since
 * shouldReRunOnThrowable returns false, the queue cancels the job and onCancel posts an UNKNOWN
 * failure.
 */
package com.quasarix.chocodile.job;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.annotation.ForApplication;
import com.quasarix.chocodile.event.CreateDeviceRejectedEvent;
import com.quasarix.chocodile.event.RequestVerificationCodeFailedEvent;
import com.quasarix.chocodile.event.RequestVerificationCodeSucceedEvent;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.rest.model.DeviceCreateResponse;
import com.quasarix.chocodile.rest.model.ErrorResponse;
import com.quasarix.chocodile.rest.model.RequestVerificationCodeResponse;
import com.quasarix.chocodile.util.NetworkUtils;
import com.quasarix.chocodile.util.Priority;
import com.quasarix.chocodile.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.Locale;

import javax.inject.Inject;

import org.apache.log4j.Logger;

import retrofit.RetrofitError;

public class RequestVerificationCodeJob extends Job {
	// region Members
	@Inject
	EventBus eventBus;
	@Inject
	RestServices restServices;
	@Inject  @ForApplication
	Context appContext;
	@Inject
	Preferences preferences;

	private Logger log = Logger.getLogger("RequestVerificationCodeJob");
	private final String phoneNumber;
	private final String email;
	private static final byte[] scrambleTable = new byte[]{3, 98, 81, 103, -34, 14, 0, 39, -29, 10, 5, 3, 46, -47, 44, 6, 21, -21, 47};
	private static int sequence = 215;
	// endregion

	private RequestVerificationCodeJob(String phoneNumber, String email) {
		// The "access-token-group" group makes the queue run this job serially with other jobs in
		// that group, so device creation here never overlaps them.
		super(new Params(Priority.medium).groupBy("access-token-group"));
		this.phoneNumber = phoneNumber;
		this.email = email;
	}

	/**
	 * Each factory sets exactly one of phoneNumber and email. onRun relies on this: a null
	 * phoneNumber means the email branch runs.
	 */
	public static RequestVerificationCodeJob forPhoneNumber(String phoneNumber) {
		return new RequestVerificationCodeJob(phoneNumber, null);
	}

	public static RequestVerificationCodeJob forEmail(String email) {
		return new RequestVerificationCodeJob(null, email);
	}

	@Override
	public void onAdded() { }

	@Override
	public void onRun() {
		if (preferences.getAccessToken() == null) {
			// The table entry at index 6 is passed as all three arguments of decodeString, and the
			// result becomes createDevice's first argument.
			byte seed = scrambleTable[6];
			DeviceCreateResponse response = restServices.createDevice(decodeString(seed, seed, seed).intern(), Utils.getUserAgent(), Utils.getLocaleString());
			// A null or empty token counts as a rejection.
			if (response.accessToken != null && response.accessToken.length() >= 1) {
				preferences.saveAccessToken(response.accessToken);
			} else {
				eventBus.post(new CreateDeviceRejectedEvent());
				return;
			}
		}
		try {
			RequestVerificationCodeResponse response;
			if (phoneNumber != null) {
				// The value is trimmed and lowercased with Locale.ROOT, so surrounding whitespace
				// and letter case don't change the request and no locale-specific case rules
				// apply.
				response = restServices.requestVerificationCodeByUsername(phoneNumber.trim().toLowerCase(Locale.ROOT));
			} else {
				response = restServices.requestVerificationCodeByEmail(email.trim().toLowerCase(Locale.ROOT));
			}
			// The event carries the original, unnormalised phoneNumber and email, not the trimmed,
			// lowercased values sent to the server.
			eventBus.post(new RequestVerificationCodeSucceedEvent(phoneNumber, email,
					response.codeLength, response.secret));
		} catch (RetrofitError error) {
			log.error(error.getMessage(), error);
			// The network check runs before the status comparison, so a connection failure always
			// reports INTERNET whatever code getErrorCode returns.
			int httpStatusCode = NetworkUtils.getErrorCode(error);
			if (error.isNetworkError()) {
				eventBus.post(new RequestVerificationCodeFailedEvent(phoneNumber, email, RequestVerificationCodeFailedEvent.ErrorType.INTERNET));
			} else if (httpStatusCode == ErrorResponse.ERROR_ACCOUNT_NOT_REGISTERED) {
				eventBus.post(new RequestVerificationCodeFailedEvent(phoneNumber, email, RequestVerificationCodeFailedEvent.ErrorType.ACCOUNT_DOESNT_EXIST));
			} else if (httpStatusCode == ErrorResponse.ERROR_TOO_MANY_ATTEMPTS) {
				eventBus.post(new RequestVerificationCodeFailedEvent(phoneNumber, email,
						RequestVerificationCodeFailedEvent.ErrorType.TOO_MANY_ATTEMPTS));
			} else {
				// Rethrowing leaves the failure to the queue, which ends in onCancel and the
				// UNKNOWN event.
				throw error;
			}
		}
	}

	@Override
	protected void onCancel() {
		eventBus.post(new RequestVerificationCodeFailedEvent(phoneNumber, email,
				RequestVerificationCodeFailedEvent.ErrorType.UNKNOWN));
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		return false;
	}

	// Rebuilds an obfuscated string from the scramble table
	private static String decodeString(final int lengthSeed, final int offsetSeed, final int startSeed) {
		final byte[] table = RequestVerificationCodeJob.scrambleTable;
		// The output has 16 - lengthSeed * 4 bytes. The first byte is 116 - startSeed * 4, and
		// each later byte adds the next table entry minus 7, with entries read from index 4 -
		// offsetSeed * 4 onward. The second parameter sets the table offset and the third sets the
		// start value.
		int length = 16 - lengthSeed * 4;
		int value = 116 - startSeed * 4;
		int outIndex = -1;
		int tableIndex = 3 - offsetSeed * 4;
		final byte[] result = new byte[length];
		int lastIndex = length - 1;
		if (table == null) {
			value = lastIndex + value - 7;
		}
		while (true) {
			tableIndex++;
			outIndex++;
			result[outIndex] = (byte) value;
			if (outIndex == lastIndex) {
				// A hibyte of 0 maps each byte to the char with the same unsigned value.
				return new String(result, 0);
			}
			value = value + table[tableIndex] - 7;
		}
	}
}
