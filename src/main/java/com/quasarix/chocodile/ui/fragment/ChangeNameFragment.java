/*
 * Shows a dialog for editing the user's display name, prefilled from Session. On confirmation it
 * posts an account-update command, followed by a progress-dialog command, on the EventBus. Fields
 * are injected inside onCreateDialog through the host activity, which must be an InjectorActivity.
 * Nothing is written to Session here, and the new name leaves this dialog only as the posted
 * command.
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
import com.quasarix.chocodile.command.UpdateAccountCommand;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.ui.activity.InjectorActivity;
import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class ChangeNameFragment extends DialogFragment {
	@Inject EventBus eventBus;
	@Inject Session session;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		((InjectorActivity) getActivity()).inject(this);
		final EditText etName = (EditText) View.inflate(getActivity(), R.layout.fragment_change_name, null);
		// append leaves the cursor after the current name, so typing continues from its end.
		etName.append(session.getUserDisplayName());
		etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Keeps the soft keyboard shown while the name field has focus.
					getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
			}
		});

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Change Display Name");
		builder.setMessage("This name will be displayed to your friends.");
		builder.setView(etName);
		builder.setPositiveButton("Change", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The text is sent as typed, without trimming, and the update command is posted
				// before the progress command.
				eventBus.post(UpdateAccountCommand.withName(etName.getText().toString()));
				eventBus.post(new ShowProgressDialogCommand());
			}
		});
		// Cancel posts nothing, so the dialog just closes.
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog dialog = builder.create();
		UiUtils.bindButtonToNonEmptyText(dialog, AlertDialog.BUTTON_POSITIVE, etName);
		// Touches outside the dialog do not dismiss it.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	public void show(FragmentManager fragmentManager) {
		fragmentManager.beginTransaction().
				add(this, "ChangeNameFragment").
				commitAllowingStateLoss();
	}
}
