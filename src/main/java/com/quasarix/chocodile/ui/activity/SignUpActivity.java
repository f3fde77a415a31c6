package com.quasarix.chocodile.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarix.chocodile.command.ChooseProfilePictureCommand;
import com.quasarix.chocodile.command.CreateAccountCommand;
import com.quasarix.chocodile.command.HideProgressDialogCommand;
import com.quasarix.chocodile.command.ShowProgressDialogCommand;
import com.quasarix.chocodile.command.TakeProfilePictureCommand;
import com.quasarix.chocodile.event.AccountCreateFailedEvent;
import com.quasarix.chocodile.event.AccountCreateSucceededEvent;
import com.quasarix.chocodile.event.CreateDeviceRejectedEvent;
import com.quasarix.chocodile.event.EmailConfirmedEvent;
import com.quasarix.chocodile.event.InternetErrorEvent;
import com.quasarix.chocodile.event.ProfileFetchedEvent;
import com.quasarix.chocodile.event.ProfileImageReadyEvent;
import com.quasarix.chocodile.event.SomethingWentWrongEvent;
import com.quasarix.chocodile.hepler.ProfileImageHelper;
import com.quasarix.chocodile.model.RegistrationData;
import com.quasarix.chocodile.network.UsernameChecker;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.tracker.GlobalTracker;
import com.quasarix.chocodile.ui.fragment.ConfirmEmailFragment;
import com.quasarix.chocodile.ui.fragment.ProfileImageChangeFragment;
import com.quasarix.chocodile.util.TextWatcherAdapter;
import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.taptalk.R;

import java.io.File;

import javax.inject.Inject;

/**
 * Welcome screen and account creation: display name, a username checked while it is typed, an
 * email confirmed before sending, and a profile picture. Success leads to the phone number entry.
 */
public class SignUpActivity extends BaseActivity {

    @Inject Preferences preferences;
    @Inject UsernameChecker usernameChecker;
    @Inject ProfileImageHelper profileImageHelper;
    @Inject GlobalTracker tracker;

    private View welcomeView;
    private View formView;
    private ImageView pictureView;
    private EditText displayNameView;
    private EditText usernameView;
    private TextView usernameStateView;
    private EditText emailView;
    private File picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        welcomeView = findViewById(R.id.sign_up_welcome);
        formView = findViewById(R.id.sign_up_form);
        pictureView = (ImageView) findViewById(R.id.sign_up_picture);
        displayNameView = (EditText) findViewById(R.id.sign_up_display_name);
        usernameView = (EditText) findViewById(R.id.sign_up_username);
        usernameStateView = (TextView) findViewById(R.id.sign_up_username_state);
        emailView = (EditText) findViewById(R.id.sign_up_email);

        findViewById(R.id.sign_up_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                welcomeView.setVisibility(View.GONE);
                formView.setVisibility(View.VISIBLE);
                tracker.trackEvent("AccountCreateScreen");
            }
        });
        findViewById(R.id.sign_up_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SignUpActivity.this, SignInActivity.class));
            }
        });
        pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PicturePickerFragment().show(getFragmentManager());
            }
        });
        findViewById(R.id.sign_up_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createAccount();
            }
        });

        usernameChecker.setListener(new UsernameChecker.UsernameCheckerListener() {
            @Override
            public void onStateChanged(UsernameChecker.State newState, UsernameChecker.State oldState) {
                usernameStateView.setText(getResources().getStringArray(R.array.sign_up_username_states)[newState.ordinal()]);
            }
        });
        usernameView.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                usernameChecker.checkUsername(s.toString());
            }
        });

        eventBus.register(this);
        tracker.trackEvent("WelcomeScreen");

        // Data left from an earlier attempt wins; otherwise the device's account fills what it can.
        RegistrationData data = preferences.getRegistrationData();
        if (data != null) {
            displayNameView.setText(data.firstName);
            usernameView.setText(data.username);
            emailView.setText(data.email);
            if (data.avatarPath != null && new File(data.avatarPath).exists()) {
                showPicture(new File(data.avatarPath));
            }
        } else {
            backbone.getUserProfile();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        usernameChecker.setListener(null);
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        profileImageHelper.onActivityResult(requestCode, resultCode, data);
    }

    private void createAccount() {
        String email = emailView.getText().toString().trim();
        UsernameChecker.State state = usernameChecker.state;
        if (displayNameView.getText().toString().trim().isEmpty()
                || usernameView.getText().toString().trim().length() < 4
                || state == UsernameChecker.State.INVALID
                || state == UsernameChecker.State.TOO_LONG
                || state == UsernameChecker.State.ALREADY_IN_USE
                || !Patterns.EMAIL_ADDRESS.matcher(email).matches()
                || picture == null) {
            tracker.trackEvent("AccountCreateValidationFail");
            UiUtils.showAlertDialog(getFragmentManager(), getString(R.string.sign_up_invalid_title),
                    getString(R.string.sign_up_invalid_msg));
            return;
        }
        ConfirmEmailFragment.newInstance(email).show(getFragmentManager());
    }

    private void showPicture(File file) {
        picture = file;
        pictureView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
    }

    private void showError(String title, String message) {
        eventBus.post(new HideProgressDialogCommand());
        // Other screens share these generic events; only the one in front shows them.
        if (isActivityResumed()) {
            UiUtils.showAlertDialog(getFragmentManager(), title, message);
        }
    }

    public void onEventMainThread(EmailConfirmedEvent event) {
        RegistrationData data = new RegistrationData();
        data.firstName = displayNameView.getText().toString().trim();
        data.username = usernameView.getText().toString().trim();
        data.email = emailView.getText().toString().trim();
        data.avatarPath = picture.getAbsolutePath();
        preferences.saveRegistrationData(data);

        eventBus.post(new ShowProgressDialogCommand());
        eventBus.post(new CreateAccountCommand(data.firstName, data.username, data.email, picture));
    }

    public void onEventMainThread(ProfileFetchedEvent event) {
        if (displayNameView.length() == 0 && event.displayName != null) {
            displayNameView.setText(event.displayName);
        }
        if (emailView.length() == 0 && event.email != null) {
            emailView.setText(event.email);
        }
    }

    public void onEventMainThread(TakeProfilePictureCommand command) {
        if (isActivityResumed()) {
            profileImageHelper.dispatchCameraIntent();
        }
    }

    public void onEventMainThread(ChooseProfilePictureCommand command) {
        if (isActivityResumed()) {
            profileImageHelper.dispatchGalleryIntent();
        }
    }

    public void onEventMainThread(ProfileImageReadyEvent event) {
        if (event.imageFile != null) {
            showPicture(event.imageFile);
        } else {
            UiUtils.showAlertDialog(getFragmentManager(), getString(R.string.error_generic_title),
                    getString(R.string.error_failed_taking_a_picture));
        }
    }

    public void onEventMainThread(AccountCreateSucceededEvent event) {
        eventBus.post(new HideProgressDialogCommand());
        startActivity(new Intent(this, EnterPhoneNumberActivity.class));
        finish();
    }

    public void onEventMainThread(AccountCreateFailedEvent event) {
        showError(event.title, event.message);
    }

    public void onEventMainThread(InternetErrorEvent event) {
        showError(getString(R.string.error_generic_title), getString(R.string.error_generic_internet_msg));
    }

    public void onEventMainThread(CreateDeviceRejectedEvent event) {
        showError(getString(R.string.error_generic_title), getString(R.string.error_generic_msg));
    }

    public void onEventMainThread(SomethingWentWrongEvent event) {
        showError(getString(R.string.error_generic_title), getString(R.string.error_generic_msg));
    }

    /**
     * The profile picture dialog (take or choose a photo) under the sign-up title.
     */
    public static class PicturePickerFragment extends ProfileImageChangeFragment {

        @Override
        protected String getTitle() {
            return getString(R.string.sign_up_picture_title);
        }
    }
}
