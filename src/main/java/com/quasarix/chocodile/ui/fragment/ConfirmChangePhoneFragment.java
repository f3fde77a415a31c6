/*
 * Asks the user to confirm a phone-number change by filling in the title, message and two choices
 * of ConfirmationFragment. Only the "Change" choice acts, posting PhoneChangeConfirmedEvent on the
 * EventBus.
 */
package com.quasarix.chocodile.ui.fragment;

import com.quasarix.chocodile.event.PhoneChangeConfirmedEvent;
import com.quasarix.chocodile.ui.activity.InjectorActivity;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class ConfirmChangePhoneFragment extends ConfirmationFragment {
	@Inject EventBus eventBus;

	@Override
	protected void inject() {
		((InjectorActivity) getActivity()).inject(this);
	}

	@Override
	protected String getTitle() {
		return "Change Phone Number";
	}

	@Override
	protected CharSequence getMessage() {
		return "Are you sure you want to change your phone number?";
	}

	@Override
	protected Choice getPositiveChoice() {
		return new Choice("Change") {
			@Override
			public void execute() {
				eventBus.post(new PhoneChangeConfirmedEvent());
			}
		};
	}

	@Override
	protected Choice getNegativeChoice() {
		return new Choice("Cancel") {
			@Override
			public void execute() {
			}
		};
	}
}
