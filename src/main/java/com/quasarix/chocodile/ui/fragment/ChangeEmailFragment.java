/*
 * Shows a dialog for editing the account email, prefilled with the stored address, and turns the
 * confirmed input into a call on Backbone plus a progress-dialog command on the EventBus.
 * Injection happens inside onCreateDialog through the host activity, so the fragment works only
 * when attached to an InjectorActivity, and the injected fields are null before that call.
 */
package com.quasarix.chocodile.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.quasarix.chocodile.command.ShowProgressDialogCommand;
import com.quasarix.chocodile.job.master.Backbone;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.ui.activity.InjectorActivity;
import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class ChangeEmailFragment extends DialogFragment {
	@Inject EventBus eventBus;
	@Inject Session session;
	@Inject Backbone backbone;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		((InjectorActivity) getActivity()).inject(this);
		// The root of the inflated layout is cast straight to EditText. append places the cursor
		// after the prefilled text, and with no stored email the field starts empty.
		final EditText etEmail = (EditText) View.inflate(getActivity(), R.layout.fragment_change_email, null);
		Session.Email email = session.getEmail();
		etEmail.append(email != null ? email.address : "");
		etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Keeps the soft keyboard shown whenever the email field gains focus.
					getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
			}
		});
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Change Email Address");
		builder.setMessage("This email address is used to recover your account.");
		builder.setView(etEmail);
		builder.setPositiveButton("Change", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String inputEmail = etEmail.getText().toString().trim();
				Session.Email email = session.getEmail();
				// Same address: only resend verification if it is not verified yet
				if (email != null && inputEmail.equals(email.address)) {
					if (!email.verified) {
						backbone.verifyAccountEmail();
						eventBus.post(new ShowProgressDialogCommand());
					}
				} else {
					backbone.updateAccountEmail(inputEmail);
					eventBus.post(new ShowProgressDialogCommand());
				}
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		AlertDialog dialog = builder.create();
		UiUtils.bindButtonToValidation(dialog, AlertDialog.BUTTON_POSITIVE, etEmail);
		// Taps outside the dialog do not dismiss it, so only the buttons close it, and the Cancel
		// listener does nothing else.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	public void show(FragmentManager fragmentManager) {
		// commitAllowingStateLoss lets the dialog be added even after the activity has saved its
		// state, at the cost that the addition may be lost if the activity is restored.
		fragmentManager.beginTransaction().
				add(this, "ChangeEmailFragment").
				commitAllowingStateLoss();
	}
}
