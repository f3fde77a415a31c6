/*
 * Asks the user to confirm sending the verification code again to a given phone number. It is a
 * ConfirmationFragment that supplies a title, a message and two choices. newInstance stores the
 * number in the arguments bundle, which survives fragment recreation, and onCreate reads it back.
 * Choosing Send posts VerificationResendConfirmedEvent; choosing Cancel does nothing.
 */
package com.quasarix.chocodile.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.quasarix.chocodile.event.VerificationResendConfirmedEvent;
import com.quasarix.chocodile.ui.activity.InjectorActivity;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class ResendConfirmationFragment extends ConfirmationFragment {

    /**
     * Use this factory instead of the constructor: onCreate reads getArguments, which would be
     * null without it and throw a NullPointerException.
     */
    public static ResendConfirmationFragment newInstance(String phoneNumber) {
        ResendConfirmationFragment fragment = new ResendConfirmationFragment();

        Bundle args = new Bundle();
        args.putString(EXTRAS_PHONE_NUMBER, phoneNumber);
        fragment.setArguments(args);

        return fragment;
    }

    private static final String EXTRAS_PHONE_NUMBER = "EXTRAS_PHONE_NUMBER";

    @Inject
    EventBus eventBus;

    private CharSequence phoneNumberText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The number is read in onCreate, before getMessage can be called to build the dialog
        // text.
        phoneNumberText = getArguments().getString(EXTRAS_PHONE_NUMBER);
    }

    @Override
    protected void inject() {
        // The superclass's injection step runs first, and then eventBus is filled through the
        // hosting activity.
        super.inject();
        ((InjectorActivity) getActivity()).inject(this);
    }

    @Override
    protected String getTitle() {
        return "Send Code Again";
    }

    @Override
    protected CharSequence getMessage() {
        // TextUtils.concat keeps any styling spans of phoneNumberText, and the newline puts the
        // number on its own line.
        return TextUtils.concat("Do you want to send verification code again to\n", phoneNumberText);
    }

    @Override
    protected Choice getPositiveChoice() {
        return new Choice("Send") {
            @Override
            public void execute() {
                eventBus.post(new VerificationResendConfirmedEvent());
            }
        };
    }

    @Override
    protected Choice getNegativeChoice() {
        return new Choice("Cancel") {
            @Override
            public void execute() {
                // Doing nothing
            }
        };
    }

}
