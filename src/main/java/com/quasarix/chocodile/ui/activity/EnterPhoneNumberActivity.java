/*
 * Phone-number entry screen. The starting country comes from detection; the user can change it
 * with a country picker and then type a number. Each text or country change runs a libphonenumber
 * validity check on one background thread, which fades the submit button in or hides it.
 * Submitting formats the number and opens a confirmation dialog. The request's result comes back
 * as a success or failure event on the main thread: success moves on to code verification, failure
 * shows an alert that matches the error.
 */
package com.quasarix.chocodile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.quasarix.chocodile.command.HideProgressDialogCommand;
import com.quasarix.chocodile.event.CountrySelectedEvent;
import com.quasarix.chocodile.event.SubmitPhoneFailedEvent;
import com.quasarix.chocodile.event.SubmitPhoneSucceedEvent;
import com.quasarix.chocodile.hepler.CountryCodeHelper;
import com.quasarix.chocodile.hepler.PhoneHelper;
import com.quasarix.chocodile.job.master.Backbone;
import com.quasarix.chocodile.model.HatchStage;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.tracker.GlobalTracker;
import com.quasarix.chocodile.ui.fragment.ConfirmNumberFragment;
import com.quasarix.chocodile.ui.view.CTAButton;
import com.quasarix.chocodile.ui.view.CountriesFragment;
import com.quasarix.chocodile.util.TextWatcherAdapter;
import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.chocodile.util.Utils;
import com.quasarix.taptalk.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import org.apache.log4j.Logger;

public class EnterPhoneNumberActivity extends BaseActivity {

    @InjectView(R.id.enter_phone_number_country)
    TextView countryView;
    @InjectView(R.id.enter_phone_number_code)
    TextView codeView;
    @InjectView(R.id.enter_phone_number_input)
    EditText inputView;
    @InjectView(R.id.enter_phone_number_verify_btn)
    CTAButton submitPhoneBtn;

    @Inject
    CountryCodeHelper countryCodeHelper;
    @Inject
    Session session;
    @Inject
    PhoneNumberUtil phoneNumberUtil;
    @Inject
    PhoneHelper phoneHelper;
    @Inject
    GlobalTracker tracker;
    @Inject
    Backbone backbone;

    /**
     * Set only by showCountry. Its code is the default region for both validation and formatting,
     * so it must be set before the first updateSubmitButton runs.
     */
    private CountryCodeHelper.Country selectedCountry;
    /**
     * True once the session's hatch stage is IN_APP or later in enum order. It controls the up
     * button and whether backbone.showAccount is called.
     */
    private boolean isInAppStage;
    /**
     * One worker thread runs the checks one at a time in submission order, so the last button
     * update posted to the UI matches the most recent check.
     */
    private ExecutorService executor;

    private Logger logger = Logger.getLogger("EnterPhoneNumberActivity");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_phone_number);
        ButterKnife.inject(this);
        // eventBus comes from BaseActivity and is filled by superclass injection.
        eventBus.register(this);
        tracker.trackScreen("PhoneEntry");
        tracker.trackEvent("PhoneEntryScreen");

        // compareTo on the enum uses declaration order, so every stage declared after IN_APP also
        // counts as in-app.
        isInAppStage = session.getHatchStage().compareTo(HatchStage.IN_APP) >= 0;
        // The executor must exist before setupViews, because showCountry calls updateSubmitButton,
        // which submits to it.
        executor = Executors.newSingleThreadExecutor();
        setupViews();
    }

    @Override
    protected boolean shouldAnimateTransition() {
        return !Utils.isInAppSession(session);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard for the number field is shown 100 ms after resume, not at once.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                UiUtils.showKeyboard(inputView);
            }
        }, 100);

        // Before the in-app stage, each resume calls backbone.showAccount.
        if (!isInAppStage) {
            backbone.showAccount();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    private void setupViews() {
        if(isInAppStage) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            getActionBar().setDisplayHomeAsUpEnabled(false);
        }

        countryCodeHelper.getCountries();
        // The detected country is shown first. That also runs the first check: the input is empty,
        // parsing fails, and the button starts hidden at alpha 0.
        showCountry(countryCodeHelper.detectCountry());
        inputView.addTextChangedListener(new TextWatcherAdapter() {
            // This flag belongs to this one listener instance, so PhoneTypingStart is tracked once
            // per activity creation no matter how many edits follow.
            private boolean typingStarted;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
                if(!typingStarted) {
                    tracker.trackEvent("PhoneTypingStart");
                    typingStarted = true;
                }
            }
        });
    }

    @OnClick({R.id.enter_phone_number_country, R.id.enter_phone_number_code})
    void showCountries() {
        tracker.trackEvent("PhoneSelectCountry");
        new CountriesFragment().showIn(getFragmentManager());
    }

    @OnClick(R.id.enter_phone_number_verify_btn)
    void submitPhone() {
        // A null result from formatIfValid or an implausible length both lead to the invalid-phone
        // alert. Only a number that passes both checks reaches the confirmation dialog, along with
        // the region code.
        String number = phoneHelper.formatIfValid(inputView.getText().toString(), selectedCountry.code);
        if (number == null || !PhoneHelper.isPlausibleLength(number)) {
            UiUtils.showAlertDialog(getFragmentManager(), getString(R.string.error_invalid_phone_title), getString(R.string.error_invalid_phone_msg));
        } else {
            ConfirmNumberFragment.newInstance(number, selectedCountry.code).show(getFragmentManager());
        }
    }

    private void showCountry(CountryCodeHelper.Country country) {
        selectedCountry = country;
        countryView.setText(country.name);
        codeView.setText(country.dialCode);
        updateSubmitButton();
    }

    /**
     * Parses the current text with the selected region as default. A valid number fades the button
     * to full opacity over 90 ms; an invalid or unparseable one sets alpha to 0 at once. Only
     * alpha changes, so submitPhone repeats its own check before going on.
     */
    private void updateSubmitButton() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                boolean enabled;
                try {
                    // The text is read when the task runs, not when it is submitted, so a queued
                    // check sees whatever the field holds by then.
                    Phonenumber.PhoneNumber number = phoneNumberUtil.parse(inputView.getText().toString(), selectedCountry.code);
                    enabled = phoneNumberUtil.isValidNumber(number);
                } catch (NumberParseException e) {
                    logger.info("invalid number", e);
                    enabled = false;
                }
                if (enabled) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submitPhoneBtn.animate().alpha(1).setDuration(90).setInterpolator(new AccelerateInterpolator()).start();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submitPhoneBtn.setAlpha(0);
                        }
                    });
                }
            }
        });
    }

    /**
     * A new country updates both labels and checks the typed number again against the new region.
     */
    public void onEventMainThread(CountrySelectedEvent event) {
        showCountry(event.country);
    }

    /**
     * On success the progress dialog is hidden and code verification starts. Finishing this
     * activity keeps it out of the back stack, and the slide animation is set after finish.
     */
    public void onEventMainThread(SubmitPhoneSucceedEvent event) {
        eventBus.post(new HideProgressDialogCommand());
        startActivity(new Intent(this, VerificationCodeActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * Each known error type maps to a title and message pair; CODE_COULDNT_BE_SENT reuses the
     * invalid-phone strings, and any other value shows no alert. The keyboard is shown again 100
     * ms later in every case.
     */
    public void onEventMainThread(SubmitPhoneFailedEvent event) {
        eventBus.post(new HideProgressDialogCommand());
        switch (event.errorType) {
            case INTERNET: {
                UiUtils.showAlertDialog(getFragmentManager(), getString(R.string.error_generic_title), getString(R.string.error_generic_internet_msg));
                break;
            }
            case CODE_COULDNT_BE_SENT: {
                UiUtils.showAlertDialog(getFragmentManager(), getString(R.string.error_invalid_phone_title), getString(R.string.error_invalid_phone_msg));
                break;
            }
            case TO_QUICK_ATTEMPT: {
                UiUtils.showAlertDialog(getFragmentManager(), getString(R.string.error_phone_to_quick_title), getString(R.string.error_phone_to_quick_msg));
                break;
            }
            case UNKNOWN: {
                UiUtils.showAlertDialog(getFragmentManager(), getString(R.string.error_generic_title), getString(R.string.error_generic_msg));
                break;
            }
            default:
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                UiUtils.showKeyboard(inputView);
            }
        }, 100);
    }
}
