package com.quasarix.chocodile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quasarix.chocodile.command.HideProgressDialogCommand;
import com.quasarix.chocodile.event.CreateDeviceRejectedEvent;
import com.quasarix.chocodile.event.RequestVerificationCodeFailedEvent;
import com.quasarix.chocodile.event.RequestVerificationCodeSucceedEvent;
import com.quasarix.chocodile.event.VerificationCodeAcceptedEvent;
import com.quasarix.chocodile.event.VerificationCodeFailedEvent;
import com.quasarix.chocodile.ui.fragment.EnterUsernameFragment;
import com.quasarix.chocodile.ui.fragment.VerificationCodeFragment;
import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.taptalk.R;

/**
 * Signs an existing account in on this device: a username or email, then the code the server sent
 * for it. Success opens the main screen in a new task.
 */
public class SignInActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        findViewById(R.id.sign_in_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askUsername();
            }
        });
        eventBus.register(this);
        if (savedInstanceState == null) {
            askUsername();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    private void askUsername() {
        new EnterUsernameFragment().show(getFragmentManager(), "enter_username");
    }

    private void showError(int titleId, int messageId) {
        eventBus.post(new HideProgressDialogCommand());
        UiUtils.showAlertDialog(getFragmentManager(), getString(titleId), getString(messageId));
    }

    public void onEventMainThread(RequestVerificationCodeSucceedEvent event) {
        eventBus.post(new HideProgressDialogCommand());
        // The job fills the event with the username, the email, the code length and the secret.
        VerificationCodeFragment.newInstance(event.phoneNumber, event.countryCode, event.resendDelay,
                event.verificationId).show(getFragmentManager(), "verification_code");
    }

    public void onEventMainThread(RequestVerificationCodeFailedEvent event) {
        switch (event.errorType) {
            case ACCOUNT_DOESNT_EXIST:
                showError(R.string.sign_in_no_account_title, R.string.sign_in_no_account_msg);
                break;
            case TOO_MANY_ATTEMPTS:
                showError(R.string.error_phone_to_quick_title, R.string.error_phone_to_quick_msg);
                break;
            case INTERNET:
                showError(R.string.error_generic_title, R.string.error_generic_internet_msg);
                break;
            default:
                showError(R.string.error_generic_title, R.string.error_generic_msg);
        }
    }

    public void onEventMainThread(VerificationCodeFailedEvent event) {
        switch (event.errorType) {
            case WRONG_CODE:
                showError(R.string.verification_wrong_code_title, R.string.verification_wrong_code_msg);
                break;
            case ACCOUNT_WAS_DELETED:
                showError(R.string.sign_in_no_account_title, R.string.sign_in_account_deleted_msg);
                break;
            case INTERNET:
                showError(R.string.error_generic_title, R.string.error_generic_internet_msg);
                break;
            default:
                showError(R.string.error_generic_title, R.string.error_generic_msg);
        }
    }

    public void onEventMainThread(CreateDeviceRejectedEvent event) {
        showError(R.string.error_generic_title, R.string.error_generic_msg);
    }

    public void onEventMainThread(VerificationCodeAcceptedEvent event) {
        eventBus.post(new HideProgressDialogCommand());
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
