/*
 * Shows a modal dialog that asks the user to verify the account email, prefilled with the address
 * stored in the session. On Send it compares the edited address with the stored one. An unchanged
 * address triggers a verification request through the backbone and a changed one triggers an email
 * update. Either way, a progress-dialog command goes out on the event bus.
 */
package com.quasarix.chocodile.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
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

public class AccountVerifyEmailFragment extends DialogFragment {

    @Inject EventBus eventBus;
    @Inject Session session;
    @Inject Backbone backbone;

    public AccountVerifyEmailFragment() {
    }

    /**
     * Injection happens here rather than in onCreate and must come before the session read below.
     * The hosting activity must be an InjectorActivity or the cast fails.
     */
    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        ((InjectorActivity) getActivity()).inject(this);

        final EditText emailView = (EditText) View.inflate(
                getActivity(), R.layout.fragment_change_email, null);
        Session.Email email = session.getEmail();
        // With no stored email, the field starts empty.
        emailView.append(email != null ? email.address : "");
        emailView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Keeps the soft keyboard shown once the field has focus.
                    getDialog().getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Verify Email Address");
        builder.setMessage("You have not verified your email address. " +
                "Check your email address below before sending a verification email.");
        builder.setView(emailView);
        builder.setPositiveButton("Send Verification Email",
                new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        String address = emailView.getText().toString().trim();
                        Session.Email current = session.getEmail();
                        if (current != null && address.equals(current.address)) {
                            backbone.verifyAccountEmail();
                        } else {
                            backbone.updateAccountEmail(address);
                        }
                        eventBus.post(new ShowProgressDialogCommand());
                    }
                });
        AlertDialog dialog = builder.create();
        // The Send button is tied to the email field through UiUtils.
        UiUtils.bindButtonToValidation(dialog, AlertDialog.BUTTON_POSITIVE, emailView);
        // Only outside touches are ignored; the dialog can still be cancelled in other ways.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
