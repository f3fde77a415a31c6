package com.quasarix.chocodile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quasarix.chocodile.command.HideProgressDialogCommand;
import com.quasarix.chocodile.command.ShowProgressDialogCommand;
import com.quasarix.chocodile.command.SubmitPhoneNumberCommand;
import com.quasarix.chocodile.command.SubmitPhoneVerificationCodeCommand;
import com.quasarix.chocodile.event.SubmitPhoneFailedEvent;
import com.quasarix.chocodile.event.SubmitPhoneSucceedEvent;
import com.quasarix.chocodile.event.SubmitPhoneVerificationCodeFailedEvent;
import com.quasarix.chocodile.event.SubmitPhoneVerificationCodeSucceedEvent;
import com.quasarix.chocodile.event.VerificationResendConfirmedEvent;
import com.quasarix.chocodile.hepler.PhoneHelper;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.tracker.GlobalTracker;
import com.quasarix.chocodile.ui.fragment.ResendConfirmationFragment;
import com.quasarix.chocodile.ui.view.VerificationCodeView;
import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.taptalk.R;

import javax.inject.Inject;

/**
 * Takes the code sent to the number stored by the phone entry screen. A verified number logs the
 * new user in and leads on to the contacts matched from the phone book.
 */
public class VerificationCodeActivity extends BaseActivity {

    @Inject Session session;
    @Inject PhoneHelper phoneHelper;
    @Inject GlobalTracker tracker;

    private VerificationCodeView codeView;
    private Session.TempPhoneNumber tempPhoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code);
        tempPhoneNumber = session.getTempPhoneNumber();

        ((TextView) findViewById(R.id.verification_code_phone)).setText(phoneHelper.formatForDisplay(tempPhoneNumber.phoneNumber));
        codeView = (VerificationCodeView) findViewById(R.id.verification_code_view);
        codeView.setCodeLength(tempPhoneNumber.verificationLength);
        codeView.setOnFilledListener(new VerificationCodeView.OnFilledListener() {
            @Override
            public void onFilled(String code) {
                eventBus.post(new ShowProgressDialogCommand());
                // Backbone adds the secret of the last send from the session; no country code is read.
                eventBus.post(new SubmitPhoneVerificationCodeCommand(tempPhoneNumber.phoneNumber, null, code));
            }
        });
        findViewById(R.id.verification_code_resend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResendConfirmationFragment.newInstance(tempPhoneNumber.phoneNumber).show(getFragmentManager());
            }
        });

        eventBus.register(this);
        tracker.trackEvent("PhoneVerificationScreen");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    public void onEventMainThread(SubmitPhoneVerificationCodeSucceedEvent event) {
        eventBus.post(new HideProgressDialogCommand());
        session.setUserLoggedIn(true);
        startActivity(new Intent(this, OfferMatchedContactsActivity.class));
        finish();
    }

    public void onEventMainThread(SubmitPhoneVerificationCodeFailedEvent event) {
        eventBus.post(new HideProgressDialogCommand());
        codeView.clearCode();
        if (event.errorType == SubmitPhoneVerificationCodeFailedEvent.ErrorType.WRONG_CODE) {
            UiUtils.showAlertDialog(getFragmentManager(), getString(R.string.verification_wrong_code_title), getString(R.string.verification_wrong_code_msg));
        } else if (event.errorType == SubmitPhoneVerificationCodeFailedEvent.ErrorType.INTERNET) {
            UiUtils.showAlertDialog(getFragmentManager(), getString(R.string.error_generic_title), getString(R.string.error_generic_internet_msg));
        } else {
            UiUtils.showAlertDialog(getFragmentManager(), getString(R.string.error_generic_title), getString(R.string.error_generic_msg));
        }
    }

    public void onEventMainThread(VerificationResendConfirmedEvent event) {
        eventBus.post(new ShowProgressDialogCommand());
        eventBus.post(new SubmitPhoneNumberCommand(tempPhoneNumber.phoneNumber));
    }

    public void onEventMainThread(SubmitPhoneSucceedEvent event) {
        eventBus.post(new HideProgressDialogCommand());
        // The new send comes with its own secret and code length.
        tempPhoneNumber = session.getTempPhoneNumber();
        codeView.setCodeLength(tempPhoneNumber.verificationLength);
        codeView.clearCode();
    }

    public void onEventMainThread(SubmitPhoneFailedEvent event) {
        eventBus.post(new HideProgressDialogCommand());
        if (event.errorType == SubmitPhoneFailedEvent.ErrorType.TO_QUICK_ATTEMPT) {
            UiUtils.showAlertDialog(getFragmentManager(), getString(R.string.error_phone_to_quick_title), getString(R.string.error_phone_to_quick_msg));
        } else if (event.errorType == SubmitPhoneFailedEvent.ErrorType.INTERNET) {
            UiUtils.showAlertDialog(getFragmentManager(), getString(R.string.error_generic_title), getString(R.string.error_generic_internet_msg));
        } else {
            UiUtils.showAlertDialog(getFragmentManager(), getString(R.string.error_generic_title), getString(R.string.error_generic_msg));
        }
    }
}
