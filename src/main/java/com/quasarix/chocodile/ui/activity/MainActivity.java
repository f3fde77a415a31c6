package com.quasarix.chocodile.ui.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.quasarix.chocodile.command.AccountVerifyEmailDialogCommand;
import com.quasarix.chocodile.command.CancelFailedPinsCommand;
import com.quasarix.chocodile.command.ChangePhoneNumberDialogCommand;
import com.quasarix.chocodile.command.ChooseProfilePictureCommand;
import com.quasarix.chocodile.command.DropPinCommand;
import com.quasarix.chocodile.command.HideProgressDialogCommand;
import com.quasarix.chocodile.command.NotifyChangeFriendsGridCommand;
import com.quasarix.chocodile.command.OpenAboutCommand;
import com.quasarix.chocodile.command.OpenEditFriendsCommand;
import com.quasarix.chocodile.command.OpenProfileChangeDialogCommand;
import com.quasarix.chocodile.command.OpenSendFeedbackDialogCommand;
import com.quasarix.chocodile.command.OpenSignOutDialogCommand;
import com.quasarix.chocodile.command.PreparePictureForAddingCommand;
import com.quasarix.chocodile.command.RateOnPlayStoreCommand;
import com.quasarix.chocodile.command.RetrySendPinsCommand;
import com.quasarix.chocodile.command.ShowChangeEmailDialogCommand;
import com.quasarix.chocodile.command.ShowChangeNameDialogCommand;
import com.quasarix.chocodile.command.ShowDeleteAccountDialogCommand;
import com.quasarix.chocodile.command.ShowProfileImageChangeDialogCommand;
import com.quasarix.chocodile.command.ShowProgressDialogCommand;
import com.quasarix.chocodile.command.ShowRetryMenuCommand;
import com.quasarix.chocodile.command.TakeProfilePictureCommand;
import com.quasarix.chocodile.command.TurnOffLocationCommand;
import com.quasarix.chocodile.command.UpdateAccountCommand;
import com.quasarix.chocodile.event.AccountDeletionFailedEvent;
import com.quasarix.chocodile.event.AccountDeletionSucceedEvent;
import com.quasarix.chocodile.event.AddFriendButtonClickedEvent;
import com.quasarix.chocodile.event.DeleteAccountRequestedEvent;
import com.quasarix.chocodile.event.EmailVerificationFailedEvent;
import com.quasarix.chocodile.event.EmailVerificationSucceedEvent;
import com.quasarix.chocodile.event.FeatureDiscoveredEvent;
import com.quasarix.chocodile.event.FileMediaIsInvalidEvent;
import com.quasarix.chocodile.event.FriendsFetchedEvent;
import com.quasarix.chocodile.event.OnPlusTappedEvent;
import com.quasarix.chocodile.event.OnlyFriendsErrorEvent;
import com.quasarix.chocodile.event.PhoneChangeConfirmedEvent;
import com.quasarix.chocodile.event.PictureForAddingPreparedEvent;
import com.quasarix.chocodile.event.PinsFailedEvent;
import com.quasarix.chocodile.event.PinsStatusNoneEvent;
import com.quasarix.chocodile.event.ProfileDisplayNameUpdateFailedEvent;
import com.quasarix.chocodile.event.ProfileDisplayNameUpdatedEvent;
import com.quasarix.chocodile.event.ProfileEmailUpdateFailedEvent;
import com.quasarix.chocodile.event.ProfileEmailUpdateSucceedEvent;
import com.quasarix.chocodile.event.ProfileImageReadyEvent;
import com.quasarix.chocodile.event.ProfilePictureUpdateFailedEvent;
import com.quasarix.chocodile.event.ProfilePictureUpdatedEvent;
import com.quasarix.chocodile.event.SignOutCompletedEvent;
import com.quasarix.chocodile.event.SignOutFailedEvent;
import com.quasarix.chocodile.event.TooManyPinsErrorEvent;
import com.quasarix.chocodile.event.UnreadPinsFetchedEvent;
import com.quasarix.chocodile.hepler.CoachMarkHelper;
import com.quasarix.chocodile.hepler.NotificationHelper;
import com.quasarix.chocodile.hepler.ProfileImageHelper;
import com.quasarix.chocodile.location.LocationProvider;
import com.quasarix.chocodile.model.HatchStage;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.tracker.TrackUtil;
import com.quasarix.chocodile.ui.adapter.FriendsPagesAdapter;
import com.quasarix.chocodile.ui.adapter.MenuAdapter;
import com.quasarix.chocodile.ui.fragment.AccountVerifyEmailFragment;
import com.quasarix.chocodile.ui.fragment.CameraErrorFragment;
import com.quasarix.chocodile.ui.fragment.ChangeEmailFragment;
import com.quasarix.chocodile.ui.fragment.ChangeNameFragment;
import com.quasarix.chocodile.ui.fragment.ConfirmChangePhoneFragment;
import com.quasarix.chocodile.ui.fragment.DeleteAccountFragment;
import com.quasarix.chocodile.ui.fragment.FirstPhotoFragment;
import com.quasarix.chocodile.ui.fragment.FriendsFragment;
import com.quasarix.chocodile.ui.fragment.MainMenuFragment;
import com.quasarix.chocodile.ui.fragment.OptionsFragment;
import com.quasarix.chocodile.ui.fragment.ProfileChangeFragment;
import com.quasarix.chocodile.ui.fragment.ProfileImageChangeFragment;
import com.quasarix.chocodile.ui.fragment.SignOutOptionsFragment;
import com.quasarix.chocodile.ui.fragment.WelcomeFragment;
import com.quasarix.chocodile.ui.view.CameraOverlay;
import com.quasarix.chocodile.ui.view.GridItemView;
import com.quasarix.chocodile.util.CameraLogger;
import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.chocodile.util.Utils;
import com.quasarix.fastcamera.CameraController;
import com.quasarix.fastcamera.CameraView2;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Launcher and main screen: routes to onboarding when needed, otherwise shows the camera over the
 * friends grid. A tap on a friend sends a photo, holding a friend records a video, and text typed
 * on the camera goes along as an overlay. It also answers the menu's commands and their results.
 */
public class MainActivity extends BaseActivity implements CameraController.CameraControllerListener {

    /**
     * Capture tag of the "+" cell; a friend's capture is tagged with the friend.
     */
    private static final Object PLUS_TAG = "plus";

    @Inject Session session;
    @Inject Preferences preferences;
    @Inject TrackUtil trackUtil;
    @Inject LocationProvider locationProvider;
    @Inject NotificationHelper notificationHelper;
    @Inject ProfileImageHelper profileImageHelper;
    @Inject CameraController cameraController;
    @Inject DbOperations dbOperations;

    private CameraView2 cameraView;
    private CameraOverlay cameraOverlay;
    /**
     * The cell whose photo or video is being taken.
     */
    private GridItemView activeCell;
    private boolean recording;
    private final Handler handler = new Handler();

    private final Runnable coachMarkRunnable = new Runnable() {
        @Override
        public void run() {
            showNextCoachMark();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Class<?> startScreen = getStartScreen();
        if (startScreen != null) {
            startActivity(new Intent(this, startScreen));
            finish();
            return;
        }

        setContentView(R.layout.activity_main);
        FragmentManager fm = getFragmentManager();
        // A <fragment> in the layout or a restored state already holds it.
        if (fm.findFragmentById(R.id.main_friends_grid) == null) {
            fm.beginTransaction().add(R.id.main_friends_grid, new FriendsFragment()).commit();
        }
        setupCamera();

        // The grid sizes its cells from the screen size that the first measure saves, so it is
        // laid out again once that size is known.
        final View screen = findViewById(R.id.main_top_layout);
        screen.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                screen.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                eventBus.post(new NotifyChangeFriendsGridCommand());
            }
        });

        findViewById(R.id.main_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MainMenuFragment().show(getFragmentManager(), "main_menu");
            }
        });
        findViewById(R.id.main_pins_counter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnreadPinsFetchedEvent unread = eventBus.getStickyEvent(UnreadPinsFetchedEvent.class);
                if (unread != null && !unread.pins.isEmpty()) {
                    startActivity(new Intent(MainActivity.this, PinViewerActivity.class));
                }
            }
        });

        eventBus.register(this);
    }

    /**
     * Null for the main screen itself: only a user with a token who has reached IN_APP gets it.
     */
    private Class<?> getStartScreen() {
        if (session.getUserToken() == null) {
            return SignUpActivity.class;
        }
        if (session.getHatchStage().compareTo(HatchStage.IN_APP) < 0) {
            return EnterPhoneNumberActivity.class;
        }
        return null;
    }

    /**
     * The preview and the text overlay go under the top controls, filling the square top area.
     */
    private void setupCamera() {
        ViewGroup top = (ViewGroup) findViewById(R.id.main_top_layout);
        cameraView = new CameraView2(this);
        cameraOverlay = new CameraOverlay(this);
        top.addView(cameraView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        top.addView(cameraOverlay, 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        cameraOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraController.switchCamera();
            }
        });
        // A hint shown as a coach mark counts as seen once the user touches it away.
        cameraOverlay.setCameraOverlayListener(new CameraOverlay.CameraOverlayListener() {
            @Override
            public void onOverlayTypeChanged(CameraOverlay.CameraOverlayType newType, CameraOverlay.CameraOverlayType oldType) {
                if (oldType == CameraOverlay.CameraOverlayType.HINT_SWITCH_CAMERA) {
                    coachMarkHelper.markShown(CoachMarkHelper.Feature.FEATURE_SWITCH_CAMERA);
                } else if (oldType == CameraOverlay.CameraOverlayType.HINT_TEXT) {
                    coachMarkHelper.markShown(CoachMarkHelper.Feature.FEATURE_ADD_TEXT);
                }
            }
        });
        cameraController.setLogListener(new CameraLogger());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFinishing()) {
            return;
        }
        backbone.checkStartup();
        backbone.syncFriends();
        backbone.syncPins();
        backbone.registerGcm();
        backbone.showDevice();
        backbone.showAccount();
        locationProvider.connect();
        locationProvider.refreshState();
        notificationHelper.setNotificationsEnabled(false);

        hookFriendsGrid();
        cameraController.setCameraListener(this);
        cameraController.setCameraView(cameraView);
        cameraController.start();
        scheduleCoachMark();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cameraView == null) {
            return;
        }
        notificationHelper.setNotificationsEnabled(true);
        recording = false;
        cameraController.stop();
        handler.removeCallbacks(coachMarkRunnable);
        hideCoachMark();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        profileImageHelper.onActivityResult(requestCode, resultCode, data);
    }

    // The friends grid

    /**
     * FriendsFragment's root is the pager; each of its pages is a grid of friend cells.
     */
    private void hookFriendsGrid() {
        Fragment fragment = getFragmentManager().findFragmentById(R.id.main_friends_grid);
        if (fragment == null || !(fragment.getView() instanceof ViewGroup)) {
            return;
        }
        ViewGroup pager = (ViewGroup) fragment.getView();
        pager.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                hookGridPage(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        for (int i = 0; i < pager.getChildCount(); i++) {
            hookGridPage(pager.getChildAt(i));
        }
    }

    /**
     * Cell 0 is the "+" or arrow button, which posts its own events; empty cells hold no user.
     */
    private void hookGridPage(View page) {
        if (!(page instanceof GridView)) {
            return;
        }
        GridView grid = (GridView) page;
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (position > 0 && item instanceof User) {
                    sendPhoto((User) item, (GridItemView) view);
                }
            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (position > 0 && item instanceof User) {
                    startVideo((User) item, (GridItemView) view);
                    return true;
                }
                return false;
            }
        });
        // The video lasts as long as the finger stays on the cell.
        grid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (recording && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                    recording = false;
                    cameraController.stopRecording(false);
                }
                return false;
            }
        });
    }

    private void sendPhoto(User friend, GridItemView cell) {
        if (closeKeyboard()) {
            return;
        }
        if (cameraController.captureImage(friend)) {
            activeCell = cell;
            cell.highlight();
        } else {
            cameraOverlay.flashAlert();
        }
    }

    private void startVideo(User friend, GridItemView cell) {
        if (closeKeyboard()) {
            return;
        }
        if (cameraController.getCameraState() != CameraController.CameraState.IDLE) {
            cameraOverlay.flashAlert();
            return;
        }
        File video = Pin.MediumHolder.FileMedia.getFile(this, Pin.MediumHolder.Type.VIDEO, System.currentTimeMillis() + ".mp4");
        cameraController.startRecordingVideo(video, friend);
        activeCell = cell;
        cell.showRecording();
        recording = true;
    }

    /**
     * While the text is typed, a tap or hold on a friend only closes the keyboard, as a tap on the
     * overlay does, so no photo is taken with the overlay darkened.
     */
    private boolean closeKeyboard() {
        if (!cameraOverlay.isEditTextFocused()) {
            return false;
        }
        cameraOverlay.hideKeyboard();
        return true;
    }

    public void onEventMainThread(OnPlusTappedEvent event) {
        if (!cameraController.captureImage(PLUS_TAG)) {
            cameraOverlay.flashAlert();
        }
    }

    private void finishCell(boolean sent) {
        if (activeCell != null) {
            if (sent) {
                activeCell.startProcessAnimation();
            } else {
                activeCell.hideOverlay();
            }
            activeCell = null;
        }
    }

    /**
     * A friend's photo becomes a pin to that friend; the "+" photo is prepared for a new friend.
     * The camera id is the position: 1, the front camera, gets the photo mirrored.
     */
    @Override
    public void onImageCaptured(Object tag, Bitmap image) {
        if (image == null) {
            finishCell(false);
            cameraOverlay.flashAlert();
            return;
        }
        // The shutter is taken off first so that it is not captured with the text.
        cameraOverlay.setShutterVisible(false);
        Bitmap overlay = cameraOverlay.captureScaledImage(image.getWidth(), image.getHeight());
        String text = cameraOverlay.getInputText();
        int position = cameraController.getCameraId();
        if (tag instanceof User) {
            // Sending to a friend is the reply that the friend's red bar waits for.
            dbOperations.clearHotStatus((User) tag);
            eventBus.post(new DropPinCommand(position, Pin.MediumHolder.Type.IMAGE, image, overlay, text, null, ((User) tag).token));
        } else {
            eventBus.post(new PreparePictureForAddingCommand(image, overlay, text, position));
        }
        finishCell(true);
    }

    /**
     * The description carries the video's file name, the location the receiver's token.
     */
    @Override
    public void onVideoRecorded(Object tag, File video) {
        if (video == null || !(tag instanceof User)) {
            finishCell(false);
            cameraOverlay.flashAlert();
            return;
        }
        Bitmap overlay = cameraOverlay.captureScaledImage(cameraOverlay.getWidth(), cameraOverlay.getHeight());
        dbOperations.clearHotStatus((User) tag);
        eventBus.post(new DropPinCommand(cameraController.getCameraId(), Pin.MediumHolder.Type.VIDEO, null, overlay,
                cameraOverlay.getInputText(), video.getName(), ((User) tag).token));
        finishCell(true);
    }

    @Override
    public void onCameraStateChanged(CameraController.CameraState newState, CameraController.CameraState oldState) {
        // A spinner while the camera starts or switches, the scan line over the video's 10 s, the
        // shutter while a photo is taken and the camera icon while the camera is stopped. The
        // state always changes here, so the icon, which a second show would remove, is shown once.
        cameraOverlay.setLoadingVisible(newState == CameraController.CameraState.PREPARING
                || newState == CameraController.CameraState.SWITCHING);
        cameraOverlay.setScanLineVisible(newState == CameraController.CameraState.RECORDING_VIDEO);
        cameraOverlay.setShutterVisible(newState == CameraController.CameraState.CAPTURING_IMAGE);
        cameraOverlay.setCameraIconVisible(newState == CameraController.CameraState.NONE);
        if (newState == CameraController.CameraState.FAILED && isActivityResumed()) {
            new CameraErrorFragment().show(getFragmentManager());
        }
    }

    public void onEventMainThread(PictureForAddingPreparedEvent event) {
        FirstPhotoFragment.newInstance(event.bitmap, event.mediumHolders).show(getFragmentManager());
    }

    public void onEventMainThread(AddFriendButtonClickedEvent event) {
        Intent intent = new Intent(this, FriendsSectionActivity.class);
        intent.putParcelableArrayListExtra("extras_media", event.mediumHolders);
        startActivity(intent);
    }

    public void onEventMainThread(OnlyFriendsErrorEvent event) {
        UiUtils.showAlertDialog(getFragmentManager(), getString(R.string.main_only_friends_title), getString(R.string.main_only_friends_msg));
    }

    public void onEventMainThread(TooManyPinsErrorEvent event) {
        UiUtils.showAlertDialog(getFragmentManager(), getString(R.string.main_too_many_pins_title), getString(R.string.main_too_many_pins_msg));
    }

    public void onEventMainThread(FileMediaIsInvalidEvent event) {
        UiUtils.showAlertDialog(getFragmentManager(), getString(R.string.error_generic_title), getString(R.string.main_media_invalid_msg));
    }

    public void onEventMainThread(PinsFailedEvent event) {
        Toast.makeText(this, R.string.main_pins_failed, Toast.LENGTH_SHORT).show();
    }

    public void onEventMainThread(ShowRetryMenuCommand command) {
        new RetryFragment().show(getFragmentManager());
    }

    // Coach marks

    public void onEventMainThread(FeatureDiscoveredEvent event) {
        scheduleCoachMark();
    }

    public void onEventMainThread(FriendsFetchedEvent event) {
        scheduleCoachMark();
    }

    /**
     * Delayed so the grid has laid out the cells a coach mark points at.
     */
    private void scheduleCoachMark() {
        handler.removeCallbacks(coachMarkRunnable);
        handler.postDelayed(coachMarkRunnable, 500);
    }

    private void showNextCoachMark() {
        FriendsFetchedEvent friends = eventBus.getStickyEvent(FriendsFetchedEvent.class);
        if (!isActivityResumed() || coachMark != null || friends == null) {
            return;
        }
        UnreadPinsFetchedEvent unread = eventBus.getStickyEvent(UnreadPinsFetchedEvent.class);
        List<Pin> pins = unread != null ? unread.pins : new ArrayList<Pin>();
        // The first friend in the grid is the one the prompts talk about.
        User hot = friends.friends.isEmpty() ? null : friends.friends.get(0);
        CoachMarkHelper.Feature feature = coachMarkHelper.findNextFeature(hot, CoachMarkHelper.Feature.Screen.MAIN, pins.size());
        if (feature == null) {
            return;
        }

        View anchor;
        CharSequence text;
        switch (feature) {
            case FEATURE_WELCOME:
                WelcomeFragment.show(getFragmentManager());
                return;
            case FEATURE_SWITCH_CAMERA:
                cameraOverlay.setOverlayType(CameraOverlay.CameraOverlayType.HINT_SWITCH_CAMERA, true);
                return;
            case FEATURE_ADD_TEXT:
                cameraOverlay.setOverlayType(CameraOverlay.CameraOverlayType.HINT_TEXT, true);
                return;
            case FEATURE_INBOX_BUTTON:
                anchor = findViewById(R.id.main_pins_counter);
                text = CoachMarkHelper.getUnreadPinsMessage(pins);
                break;
            case FEATURE_ADD_FRIEND:
                anchor = findGridCell(0);
                text = CoachMarkHelper.getFeatureMessage(feature, null);
                break;
            default:
                anchor = findGridCell(1);
                text = CoachMarkHelper.getFeatureMessage(feature, hot.displayName);
        }
        if (anchor == null) {
            return;
        }
        Point focus = new Point(UiUtils.getAbsoluteLeft(anchor) + anchor.getWidth() / 2,
                UiUtils.getAbsoluteTop(anchor) + anchor.getHeight() / 2);
        showCoachMark(text, focus, false).feature = feature;
        if (feature == CoachMarkHelper.Feature.FEATURE_FRIEND_IS_NEW) {
            dbOperations.markCoachMarkShown(hot);
        }
    }

    /**
     * A cell of the grid page on screen, or null before the grid is shown.
     */
    private View findGridCell(int position) {
        Fragment fragment = getFragmentManager().findFragmentById(R.id.main_friends_grid);
        if (fragment == null || !(fragment.getView() instanceof ViewPager)) {
            return null;
        }
        FriendsPagesAdapter adapter = (FriendsPagesAdapter) ((ViewPager) fragment.getView()).getAdapter();
        GridView grid = (GridView) adapter.getPrimaryView();
        return grid != null ? grid.getChildAt(position) : null;
    }

    // The menu and the profile

    public void onEventMainThread(OpenProfileChangeDialogCommand command) {
        new ProfileChangeFragment().show(getFragmentManager());
    }

    public void onEventMainThread(ShowProfileImageChangeDialogCommand command) {
        new ProfileImageChangeFragment().show(getFragmentManager());
    }

    public void onEventMainThread(TakeProfilePictureCommand command) {
        profileImageHelper.dispatchCameraIntent();
    }

    public void onEventMainThread(ChooseProfilePictureCommand command) {
        profileImageHelper.dispatchGalleryIntent();
    }

    public void onEventMainThread(ProfileImageReadyEvent event) {
        if (event.imageFile == null) {
            Toast.makeText(this, R.string.error_failed_taking_a_picture, Toast.LENGTH_SHORT).show();
            return;
        }
        eventBus.post(UpdateAccountCommand.withPicture(event.imageFile));
        eventBus.post(new ShowProgressDialogCommand());
    }

    public void onEventMainThread(ShowChangeNameDialogCommand command) {
        new ChangeNameFragment().show(getFragmentManager());
    }

    public void onEventMainThread(ShowChangeEmailDialogCommand command) {
        new ChangeEmailFragment().show(getFragmentManager());
    }

    public void onEventMainThread(AccountVerifyEmailDialogCommand command) {
        getFragmentManager().beginTransaction().add(new AccountVerifyEmailFragment(), "AccountVerifyEmailFragment").commitAllowingStateLoss();
    }

    public void onEventMainThread(ChangePhoneNumberDialogCommand command) {
        new ConfirmChangePhoneFragment().show(getFragmentManager());
    }

    public void onEventMainThread(PhoneChangeConfirmedEvent event) {
        startActivity(new Intent(this, EnterPhoneNumberActivity.class));
    }

    public void onEventMainThread(OpenSignOutDialogCommand command) {
        new SignOutOptionsFragment().show(getFragmentManager());
    }

    public void onEventMainThread(ShowDeleteAccountDialogCommand command) {
        new DeleteAccountFragment().show(getFragmentManager());
    }

    public void onEventMainThread(DeleteAccountRequestedEvent event) {
        eventBus.post(new ShowProgressDialogCommand());
    }

    public void onEventMainThread(OpenEditFriendsCommand command) {
        startActivity(new Intent(this, EditFriendsActivity.class));
    }

    public void onEventMainThread(OpenSendFeedbackDialogCommand command) {
        Utils.sendFeedbackEmail(this, preferences, trackUtil);
    }

    public void onEventMainThread(RateOnPlayStoreCommand command) {
        Utils.openPlayStore(this);
    }

    public void onEventMainThread(OpenAboutCommand command) {
        UiUtils.showAlertDialog(getFragmentManager(), getString(R.string.app_name),
                getString(R.string.main_about_version, Utils.getVersionWithBuild()));
    }

    public void onEventMainThread(TurnOffLocationCommand command) {
        locationProvider.setLocationEnabled(false);
    }

    // Results of the account changes

    public void onEventMainThread(ProfileDisplayNameUpdatedEvent event) {
        showResult(R.string.main_name_changed);
    }

    public void onEventMainThread(ProfilePictureUpdatedEvent event) {
        showResult(R.string.main_picture_changed);
    }

    public void onEventMainThread(ProfileEmailUpdateSucceedEvent event) {
        showResult(R.string.main_email_changed);
    }

    public void onEventMainThread(EmailVerificationSucceedEvent event) {
        showResult(R.string.main_verification_sent);
    }

    public void onEventMainThread(ProfileDisplayNameUpdateFailedEvent event) {
        showError(false);
    }

    public void onEventMainThread(ProfilePictureUpdateFailedEvent event) {
        showError(false);
    }

    public void onEventMainThread(ProfileEmailUpdateFailedEvent event) {
        if (event.errorType == ProfileEmailUpdateFailedEvent.ErrorType.EMAIL_ALREADY_EXISTS) {
            eventBus.post(new HideProgressDialogCommand());
            UiUtils.showAlertDialog(getFragmentManager(), getString(R.string.error_address_already_registered_title),
                    getString(R.string.error_address_already_registered_msg));
        } else if (event.errorType == ProfileEmailUpdateFailedEvent.ErrorType.TOO_MANY_ATTEMPTS) {
            eventBus.post(new HideProgressDialogCommand());
            UiUtils.showAlertDialog(getFragmentManager(), getString(R.string.error_generic_title),
                    getString(R.string.main_too_many_attempts_msg));
        } else {
            showError(event.errorType == ProfileEmailUpdateFailedEvent.ErrorType.INTERNET);
        }
    }

    public void onEventMainThread(EmailVerificationFailedEvent event) {
        showError(event.errorType == EmailVerificationFailedEvent.ErrorType.INTERNET);
    }

    public void onEventMainThread(SignOutFailedEvent event) {
        showError(event.errorType == SignOutFailedEvent.ErrorType.INTERNET);
    }

    public void onEventMainThread(AccountDeletionFailedEvent event) {
        showError(event.errorType == AccountDeletionFailedEvent.ErrorType.INTERNET);
    }

    public void onEventMainThread(SignOutCompletedEvent event) {
        restartSignedOut();
    }

    public void onEventMainThread(AccountDeletionSucceedEvent event) {
        restartSignedOut();
    }

    private void restartSignedOut() {
        eventBus.post(new HideProgressDialogCommand());
        Intent intent = new Intent(this, SignUpActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void showResult(int messageId) {
        eventBus.post(new HideProgressDialogCommand());
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
    }

    private void showError(boolean internet) {
        eventBus.post(new HideProgressDialogCommand());
        UiUtils.showAlertDialog(getFragmentManager(), getString(R.string.error_generic_title),
                getString(internet ? R.string.error_generic_internet_msg : R.string.error_generic_msg));
    }

    /**
     * The menu of the retry button: send the failed pins again or drop them.
     */
    public static class RetryFragment extends OptionsFragment {

        @Inject
        EventBus eventBus;

        @Override
        protected void prepare() {
            ((InjectorActivity) getActivity()).inject(this);
        }

        @Override
        protected String getTitle() {
            return null;
        }

        @Override
        protected List<MenuAdapter.Option> createOptions() {
            List<MenuAdapter.Option> options = new ArrayList<>();
            options.add(new MenuAdapter.Option("Retry") {
                @Override
                public void execute() {
                    eventBus.post(new RetrySendPinsCommand());
                }
            });
            options.add(new MenuAdapter.Option("Cancel") {
                @Override
                public void execute() {
                    eventBus.post(new CancelFailedPinsCommand());
                    eventBus.post(new PinsStatusNoneEvent());
                }
            });
            return options;
        }
    }
}
