/*
 * Asks the user to confirm a typed phone number inside the ConfirmationFragment dialog frame.
 * newInstance stores the number and country code in the arguments, and onCreate reads them back.
 * The hooks supply the title, a message built from the formatted number, and two choices.
 * Confirming posts a progress command followed by a submit command, and both answers are tracked.
 */
package com.quasarix.chocodile.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.quasarix.chocodile.command.ShowProgressDialogCommand;
import com.quasarix.chocodile.command.SubmitPhoneNumberCommand;
import com.quasarix.chocodile.hepler.CountryCodeHelper;
import com.quasarix.chocodile.hepler.PhoneHelper;
import com.quasarix.chocodile.tracker.GlobalTracker;
import com.quasarix.chocodile.ui.activity.InjectorActivity;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import org.apache.log4j.Logger;

public class ConfirmNumberFragment extends ConfirmationFragment {

    private String number;
    private String countryCode;

    @Inject EventBus eventBus;
    @Inject PhoneNumberUtil phoneNumberUtil;
    @Inject CountryCodeHelper countryCodeHelper;
    @Inject PhoneHelper phoneHelper;
    @Inject GlobalTracker globalTracker;

    private final Logger logger = Logger.getLogger("ConfirmNumberFragment");

    /**
     * Returns the parent type, so callers work only with the shared show and dialog behaviour.
     */
    public static ConfirmationFragment newInstance(String phoneNumber, String countryCode) {
        ConfirmationFragment fragment = new ConfirmNumberFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_number", phoneNumber);
        bundle.putString("extra_country_code", countryCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        number = bundle.getString("extra_number");
        countryCode = bundle.getString("extra_country_code");
    }

    /**
     * Called by the parent at the start of onCreateDialog, so phoneHelper, eventBus and
     * globalTracker are set before getMessage and the choices run.
     */
    @Override
    protected void inject() {
        ((InjectorActivity) getActivity()).inject(this);
    }

    @Override
    protected String getTitle() {
        return "Is This Correct?";
    }

    @Override
    protected CharSequence getMessage() {
        String message = "Is you phone number above correct?";
        // The number appears first, as formatted by phoneHelper, then a blank line, then the
        // question; toString drops any styling the concat kept.
        return TextUtils.concat(phoneHelper.formatForDisplay(number), "\n\n", message).toString();
    }

    @Override
    protected Choice getPositiveChoice() {
        return new Choice("Correct") {
            @Override
            public void execute() {
                globalTracker.trackEvent("PhoneSubmitAlertConfirm");
                // Progress is requested before the submit, and the raw number from the arguments
                // is submitted, not the formatted one.
                eventBus.post(new ShowProgressDialogCommand());
                eventBus.post(new SubmitPhoneNumberCommand(number));
            }
        };
    }

    @Override
    protected Choice getNegativeChoice() {
        return new Choice("No") {
            @Override
            public void execute() {
                // Only records the refusal; the button itself closes the dialog.
                globalTracker.trackEvent("PhoneSubmitAlertCancel");
            }
        };
    }
}
