/*
 * Shows a sign-in dialog where the user enters a verification code, then hands that code to
 * Backbone. newInstance packs username, email, code length and secret into the fragment arguments,
 * and onCreateDialog injects dependencies, reads those arguments back and builds an AlertDialog
 * whose Sign In button calls submitCode. setVerificationCode lets outside code fill the input
 * while the view exists. After onDestroyView clears the view binding, that call does nothing.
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quasarix.chocodile.command.ShowProgressDialogCommand;
import com.quasarix.chocodile.job.master.Backbone;
import com.quasarix.chocodile.ui.activity.InjectorActivity;
import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class VerificationCodeFragment extends DialogFragment {

    @InjectView(R.id.verification_code_input)
    EditText verificationCodeInput;

    @Inject
    EventBus eventBus;

    @Inject
    Backbone backbone;

    private String username;

    private String secret;

    private int codeLength;

    private String email;

    /**
     * Passing arguments through a Bundle rather than fields lets them survive when the framework
     * re-creates the fragment with its no-argument constructor.
     */
    public static VerificationCodeFragment newInstance(String username, String email, int codeLength, String secret) {
        VerificationCodeFragment fragment = new VerificationCodeFragment();
        Bundle args = new Bundle();
        args.putString("extras_username", username);
        args.putInt("extras_code_length", codeLength);
        args.putString("extras_secret", secret);
        args.putString("extras_email", email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        InjectorActivity activity = (InjectorActivity) getActivity();
        // Injection must happen here, before submitCode can run, because eventBus and backbone are
        // used there.
        activity.inject(this);
        readArguments();
        View view = View.inflate(getActivity(), R.layout.fragment_sign_in_verification_code, null);
        // Binds verificationCodeInput; this must come before the focus listener and the button
        // helper below, which both dereference it.
        ButterKnife.inject(this, view);
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setTitle("Verify")
                .setView(view).setPositiveButton("Sign In", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitCode();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        // Tapping outside does not close the dialog, so only the two buttons or back can end it.
        alertDialog.setCanceledOnTouchOutside(false);
        verificationCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Forces the soft keyboard to stay visible while the code field has focus.
                    getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        // Hands the dialog's positive button and the input field to the helper, which works with
        // both together.
        UiUtils.bindButtonToSixDigitCode(alertDialog, DialogInterface.BUTTON_POSITIVE, verificationCodeInput);
        return alertDialog;
    }

    private void readArguments() {
        Bundle args = getArguments();
        username = args.getString("extras_username", null);
        // A missing code length reads back as 0, and missing strings read back as null.
        codeLength = args.getInt("extras_code_length", 0);
        secret = args.getString("extras_secret", null);
        email = args.getString("extras_email", null);
    }

    /**
     * A no-op until ButterKnife.inject has run and again after reset, because the field is null
     * then. code must be non-null since its length is read. With "123456", the text is set and the
     * cursor moves to index 6, the end.
     */
    public void setVerificationCode(String code) {
        if (verificationCodeInput != null) {
            verificationCodeInput.setText(code);
            verificationCodeInput.setSelection(code.length());
        }
    }

    private void submitCode() {
        // The progress command is posted before the sign-in call, so the indicator comes up first.
        eventBus.post(new ShowProgressDialogCommand());
        String code = verificationCodeInput.getText().toString();
        // Sign in by username when one was given, otherwise by e-mail
        if (username != null) {
            backbone.signInWithVerificationCode(username, code, codeLength, secret);
        } else {
            backbone.signInWithVerificationCodeAlternate(email, code, codeLength, secret);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls verificationCodeInput, which turns setVerificationCode into a no-op from here on.
        ButterKnife.reset(this);
    }
}
