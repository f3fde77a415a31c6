/*
 * Asks the user to confirm the email address they entered, showing it in bold above a question,
 * and reports the answer. "Yes" posts EmailConfirmedEvent and logs a tracker event, while "No"
 * only logs a different tracker event. The address travels in the fragment arguments, so it is
 * restored with the fragment.
 */
package com.quasarix.chocodile.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.quasarix.chocodile.event.EmailConfirmedEvent;
import com.quasarix.chocodile.tracker.GlobalTracker;
import com.quasarix.chocodile.ui.activity.InjectorActivity;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class ConfirmEmailFragment extends ConfirmationFragment {
	@Inject EventBus eventBus;
	@Inject GlobalTracker tracker;

	private String email;

	public static ConfirmEmailFragment newInstance(String email) {
		ConfirmEmailFragment fragment = new ConfirmEmailFragment();
		Bundle args = new Bundle();
		args.putString("extras_email", email);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		email = getArguments().getString("extras_email");
	}

	@Override
	protected void inject() {
		// Superclass injection runs first, and the host activity must be an InjectorActivity.
		super.inject();
		((InjectorActivity) getActivity()).inject(this);
	}

	@Override
	protected String getTitle() {
		return "Is This Correct?";
	}

	@Override
	protected CharSequence getMessage() {
		SpannableString contactInfo = new SpannableString(email);
		contactInfo.setSpan(new StyleSpan(Typeface.BOLD), 0, contactInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return TextUtils.concat(contactInfo, "\n\nIs your email above correct?");
	}

	@Override
	protected Choice getPositiveChoice() {
		return new Choice("Yes") {
			@Override
			public void execute() {
				eventBus.post(new EmailConfirmedEvent());
				tracker.trackEvent("AccountCreateRegisterAlertConfirm");
			}
		};
	}

	@Override
	protected Choice getNegativeChoice() {
		return new Choice("No") {
			@Override
			public void execute() {
				tracker.trackEvent("AccountCreateRegisterAlertCancel");
			}
		};
	}
}
