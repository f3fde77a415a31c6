package com.quasarix.chocodile.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NavUtils;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.squareup.phrase.Phrase;
import com.quasarix.chocodile.command.AddFriendsCommand;
import com.quasarix.chocodile.command.BlockUserCommand;
import com.quasarix.chocodile.command.GetPinAddressCommand;
import com.quasarix.chocodile.command.GetUserFromDbCommand;
import com.quasarix.chocodile.command.HideProgressDialogCommand;
import com.quasarix.chocodile.command.MarkPinReadCommand;
import com.quasarix.chocodile.command.MarkPinReadingCommand;
import com.quasarix.chocodile.command.ShowProgressDialogCommand;
import com.quasarix.chocodile.event.AddressObtainedEvent;
import com.quasarix.chocodile.event.BlockUserEvent;
import com.quasarix.chocodile.event.BlockUserSuggestionFragment;
import com.quasarix.chocodile.event.CancelBlockingUserEvent;
import com.quasarix.chocodile.event.ConfirmFriendCanceledEvent;
import com.quasarix.chocodile.event.ConfirmFriendDismissedEvent;
import com.quasarix.chocodile.event.FetchPinsFromDbCommand;
import com.quasarix.chocodile.event.FriendAddFailedEvent;
import com.quasarix.chocodile.event.FriendAddSucceedEvent;
import com.quasarix.chocodile.event.FriendsFetchedEvent;
import com.quasarix.chocodile.event.GotUserFromDbEvent;
import com.quasarix.chocodile.event.HeadsetPlugEvent;
import com.quasarix.chocodile.event.UnreadPinsFetchedEvent;
import com.quasarix.chocodile.event.UserBlockFailedEvent;
import com.quasarix.chocodile.event.UserBlockSucceedEvent;
import com.quasarix.chocodile.hepler.CoachMarkHelper;
import com.quasarix.chocodile.hepler.CrashReportHelper;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.receiver.HeadsetPlugReceiver;
import com.quasarix.chocodile.tracker.TrackUtil;
import com.quasarix.chocodile.ui.fragment.ConfirmFriendFragment;
import com.quasarix.chocodile.ui.view.CoachMarkView;
import com.quasarix.chocodile.ui.view.CounterCircleView;
import com.quasarix.chocodile.ui.view.MapContainerView;
import com.quasarix.chocodile.ui.view.MessageView;
import com.quasarix.chocodile.util.FormatUtils;
import com.quasarix.chocodile.util.Priority;
import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.apache.log4j.Logger;

/**
 * Full-screen viewer that steps through unread pins one at a time, taking the queue from
 * UnreadPinsFetchedEvent and handing what is left back to the caller when it closes.
 */
public class PinViewerActivity extends BaseActivity implements MapContainerView.OnFullscreenListener {

    @InjectView(R.id.pin_viewer_avatar_container)
    View avatarContainer;
    @InjectView(R.id.avatar_image)
    ImageView userImageView;
    @InjectView(R.id.avatar_name)
    TextView userNameView;
    @InjectView(R.id.pin_viewer_details_container)
    View detailsContainer;
    @InjectView(R.id.pin_viewer_address)
    TextView addressView;
    @InjectView(R.id.pin_viewer_time)
    TextView timeView;
    @InjectView(R.id.pin_viewer_touch_interceptor)
    View touchInterceptorView;
    @InjectView(R.id.pin_viewer_gradient)
    View gradientView;
    @InjectView(R.id.pin_viewer_counter_view)
    CounterCircleView counterView;
    @InjectView(R.id.pin_viewer_suggest_box)
    View suggestionBox;
    @InjectView(R.id.pin_viewer_suggest_title)
    TextView suggestTitle;
    @InjectView(R.id.pin_viewer_suggest_subtitle)
    TextView suggestSubtitle;
    @InjectView(R.id.pin_viewer_left_btn)
    Button leftBtn;
    @InjectView(R.id.pin_viewer_right_btn)
    Button rightBtn;
    @InjectView(R.id.pin_viewer_map_container)
    MapContainerView mapContainerView;
    @InjectView(R.id.pin_viewer_message_view)
    MessageView messageView;
    @InjectView(R.id.pin_viewer_bottom_buttons)
    View bottomViews;
    @Inject
    Preferences preferences;
    @Inject
    CrashReportHelper crashReportHelper;
    @Inject
    Session session;
    @Inject
    EventBus eventBus;
    @Inject
    TrackUtil trackUtil;
    @Inject
    CoachMarkHelper coachMarkHelper;

    private Logger logger = Logger.getLogger("PinViewerActivity");

    /**
     * Queue of pins still to show; the pin on screen is never in it, because loadNext removes it
     * from the front and the fetch handler drops it again.
     */
    private List<Pin> pins = new ArrayList<>();
    /**
     * True until the first UnreadPinsFetchedEvent arrives; it keeps loadNext from marking a pin
     * read before any pin has been shown.
     */
    private boolean firstLoad = true;
    /**
     * Users whose friend prompt was dismissed in this session, so loadNext does not ask about
     * them again.
     */
    private Set<User> skippedUsers = new HashSet<>();
    private PinContent pinContent = new PinContent();

    private Handler handler = new Handler();
    /**
     * Replaced in scheduleCoachMark, so removeCallbacks only cancels the most recently posted
     * runnable.
     */
    private Runnable coachMarkRunnable = new Runnable() {
        @Override
        public void run() {
            scheduleCoachMark();
        }
    };

    private HeadsetPlugReceiver headsetPlugReceiver;
    private int navBarHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.info("onCreate()");
        setFullscreen(true);
        setContentView(R.layout.activity_pin_viewer);
        ButterKnife.inject(this);

        // Registered with high priority so this screen gets bus events before lower-priority
        // subscribers; unregistered in onDestroy, not onPause, so events that arrive while paused
        // still reach it. The queue of unread pins is taken only once every handler is
        // subscribed, so the answers to the first pin's lookups are not lost.
        eventBus.register(this, Priority.high);
        UnreadPinsFetchedEvent unreadPins = eventBus.getStickyEvent(UnreadPinsFetchedEvent.class);
        if (unreadPins != null) {
            onEventMainThread(unreadPins);
        }
        headsetPlugReceiver = new HeadsetPlugReceiver();

        mapContainerView.setOnFullscreenListener(this);

        // Needs the injected views, so it must run after ButterKnife binding.
        adjustBottomMargin();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from SuggestionActivity (request 1) moves on to the next pin, whatever the
        // result code.
        loadNext();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setFullscreen(true);
        // Paired with unregisterReceiver in onPause; registering here instead of in onCreate keeps
        // the pair balanced on every resume.
        registerReceiver(headsetPlugReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        scheduleCoachMark();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logger.debug("onDestroy");
        // Guarded because unregistering an object the bus does not hold is not treated as a no-op.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        logger.debug("onPause");
        messageView.pause();
        unregisterReceiver(headsetPlugReceiver);
        handler.removeCallbacks(coachMarkRunnable);
        hideCoachMark();
    }

    @Override
    public void onBackPressed() {
        logger.debug("onBackPressed");
        // Back leaves full-screen map mode first, and only a second press leaves the screen.
        if (mapContainerView.isFullscreen()) {
            mapContainerView.setFullscreen(false);
            return;
        }
        gotoMainActivity();
    }

    private void gotoMainActivity() {
        logger.debug("gotoMainActivity");
        messageView.release();

        // The current pin is marked read on exit, and the remaining queue is posted as sticky so
        // the main screen can pick it up.
        eventBus.post(new MarkPinReadCommand(pinContent.pin));
        eventBus.postSticky(new UnreadPinsFetchedEvent(pins));

        NavUtils.navigateUpFromSameTask(this);
        overridePendingTransition(0, 0);
    }

    private void adjustBottomMargin() {
        // Handle transparent navigation bar
        RelativeLayout.LayoutParams bottomViewsLp = (RelativeLayout.LayoutParams) bottomViews.getLayoutParams();
        int navbarHeight = UiUtils.getNavigationBarHeight(this);
        // Only from KitKat on can the navigation bar be transparent and overlap the bottom views;
        // earlier versions just get the 5dp spacing below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The member is set only on KitKat and later, so it stays 0 on older devices.
            navBarHeight = navbarHeight;
            bottomViewsLp.bottomMargin = navBarHeight;
        }
        // Added on top of the nav bar height, e.g. a 48px bar plus 5dp at density 2 gives 58px.
        bottomViewsLp.bottomMargin += UiUtils.dpToPx(this, 5.0F);
    }

    enum ContentType {IMAGE, VIDEO, VIDEO_WITH_OVERLAY, SUGGEST, ADD_FRIEND}

    @OnClick(R.id.pin_viewer_counter_view)
    void nextImage() {
        coachMarkHelper.markShown(CoachMarkHelper.Feature.FEATURE_ONLY_ONCE);

        hideCoachMark();
        loadNext();
        scheduleCoachMark();
    }

    @OnClick(R.id.pin_viewer_left_btn)
    void cancelSuggestion() {
        // Skipping an add-friend card records the sender; for a sender who is not a friend, the
        // block dialog is offered instead of advancing.
        if (pinContent.type == ContentType.ADD_FRIEND) {
            if (pinContent.user == null) {
                return;
            }
            skippedUsers.add(pinContent.user);

            if (!pinContent.user.isFriend) {
                showBlockSuggestion();
                return;
            }
        }
        loadNext();
    }

    @OnClick(R.id.pin_viewer_right_btn)
    void acceptSuggestion() {
        logger.debug("acceptSuggestion");
        if (pinContent.type == ContentType.ADD_FRIEND) {
            // The user comes from an async database lookup, so a tap can arrive before it has
            // loaded.
            if (pinContent.user == null) {
                return;
            }
            eventBus.post(AddFriendsCommand.createSingle(pinContent.pin.sender.token));
            // SuggestionActivity is opened only when there are mutual friends; otherwise the
            // screen stays until the friend-add result event advances it.
            if (hasMutualFriends(pinContent.user)) {
                Intent suggestionActivity = new Intent(this, SuggestionActivity.class);
                suggestionActivity.putExtra("extras_user", pinContent.user);
                startActivityForResult(suggestionActivity, 1);
            }
        } else if (pinContent.type == ContentType.SUGGEST) {
            eventBus.post(AddFriendsCommand.createSingle(pinContent.pin.getMediaByType(Pin.MediumHolder.Type.FRIEND_SUGGEST)
                    .getSuggestionMedia().friendToken));
            eventBus.post(new ShowProgressDialogCommand());
        }
    }

    public void onEventMainThread(UnreadPinsFetchedEvent event) {
        logger.debug("onEventMainThread() event.pins.count = " + event.pins.size());
        pins.clear();
        pins.addAll(event.pins);
        // Dropped because the pin on screen must not be shown twice.
        pins.remove(pinContent.pin);

        // The first delivery starts the display; later ones only refresh the counter so the pin on
        // screen is not replaced.
        if (firstLoad) {
            loadNext();
            firstLoad = false;
        } else {
            counterView.setCounterValue(pins.size(), true);
        }
    }

    public void onEventMainThread(GotUserFromDbEvent event) {
        // The lookup may answer for a pin that has since been replaced; a reply for another sender
        // is ignored.
        if (!pinContent.pin.sender.token.equals(event.user.token)) {
            return;
        }
        pinContent.user = event.user;

        if (pinContent.type == ContentType.ADD_FRIEND) {
            showAddFriendBox();
        } else if (pinContent.type == ContentType.SUGGEST) {
            showSuggestBox();
        } else {
            userNameView.setText(pinContent.user.displayName);
            Glide.with(this)
                    .load(pinContent.user.getPictureUrl())
                    .placeholder(R.drawable.profile_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(userImageView);
        }
        mapContainerView.setPinMarkerTitle(pinContent.user.displayName);
    }

    public void onEventMainThread(AddressObtainedEvent event) {
        // The address arrives asynchronously, so replies for another pin or for pins without a
        // file medium are dropped.
        if (!pinContent.pin.equals(event.pin) || !pinContent.pin.isFileType()) {
            return;
        }

        addressView.setText(event.address);
        addressView.setVisibility(event.address == null ? View.GONE : View.VISIBLE);
    }

    public void onEventMainThread(ConfirmFriendCanceledEvent event) {
        skippedUsers.add(pinContent.user);
        showBlockSuggestion();
    }

    public void onEventMainThread(ConfirmFriendDismissedEvent event) {
        skippedUsers.add(pinContent.user);
    }

    public void onEventMainThread(UserBlockSucceedEvent event) {
        eventBus.post(new HideProgressDialogCommand());
        loadNext();
    }

    public void onEventMainThread(UserBlockFailedEvent event) {
        eventBus.post(new HideProgressDialogCommand());
        UiUtils.showTaggedAlertDialog(getFragmentManager(),
                "smth_went_wrong",
                getString(R.string.error_generic_title),
                getString(R.string.error_generic_internet_msg));
        loadNext();
    }

    /**
     * Friend-add results are delivered on the posting thread and their delivery is cancelled for
     * lower-priority subscribers, so UI work is moved to the main thread.
     */
    public void onEvent(FriendAddSucceedEvent event) {
        eventBus.cancelEventDelivery(event);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                eventBus.post(new HideProgressDialogCommand());
                // Advancing only while resumed keeps the queue from moving behind
                // SuggestionActivity; in that case onActivityResult advances it instead.
                if (isActivityResumed()) {
                    loadNext();
                }
            }
        });
    }

    public void onEvent(FriendAddFailedEvent event) {
        eventBus.cancelEventDelivery(event);
        // Posted off the main thread, unlike the success path.
        eventBus.post(new HideProgressDialogCommand());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UiUtils.showTaggedAlertDialog(getFragmentManager(),
                        "smth_went_wrong",
                        getString(R.string.error_generic_title),
                        getString(R.string.error_generic_internet_msg));
                if (isActivityResumed()) {
                    loadNext();
                }
            }
        });
    }

    public void onEventMainThread(HeadsetPlugEvent event) {
        messageView.pause();
    }

    public void onEvent(BlockUserEvent event) {
        eventBus.post(new BlockUserCommand(pinContent.user));
        eventBus.post(new ShowProgressDialogCommand());
    }

    public void onEvent(CancelBlockingUserEvent event) {
        loadNext();
    }

    private void showBlockSuggestion() {
        if (pinContent.user == null) {
            return;
        }

        BlockUserSuggestionFragment.newInstance(pinContent.user).show(getFragmentManager());
    }

    /**
     * Moves to the next pin. First it may stop to offer friendship with the last sender, then it
     * marks the shown pin read; if the queue is empty it closes.
     */
    private void loadNext() {
        logger.debug("loadNext");
        setFullscreen(true);
        // The confirm dialog appears once per non-friend sender; after a cancel or dismiss, the
        // user is in skippedUsers and the next call goes on.
        if (pinContent.user != null
                && !pinContent.user.isFriend
                && !skippedUsers.contains(pinContent.user)
                && !pinContent.user.isMainFrame()
                && !session.isCurrentUser(pinContent.user)
                && pinContent.type != ContentType.ADD_FRIEND
                && pinContent.type != ContentType.SUGGEST) {
            ConfirmFriendFragment.newInstance(pinContent.user).show(getFragmentManager(), "confirmFriendDialog");
            return;
        }

        // Skipped on the first call because no pin has been shown yet.
        if (!firstLoad) {
            eventBus.post(new MarkPinReadCommand(pinContent.pin));
        }

        // Closing with an empty queue also counts the next-photo hint as done and asks for a fresh
        // fetch of pins.
        if (pins.size() == 0) {
            coachMarkHelper.markShown(CoachMarkHelper.Feature.FEATURE_NEXT_PHOTO);
            gotoMainActivity();
            eventBus.post(new FetchPinsFromDbCommand());
            return;
        }

        // Removing from the front keeps the counter equal to the pins still waiting.
        pinContent.pin = pins.remove(0);
        pinContent.location = FormatUtils.parseLocation(pinContent.pin.location);
        logger.info("loadNext():pinContent = " + pinContent);
        bindPinContent();
        markPinReading();
        counterView.setCounterValue(pins.size(), false);
    }

    private void bindPinContent() {
        hideViews();
        if (pinContent.pin.address != null) {
            addressView.setVisibility(View.VISIBLE);
            addressView.setText(pinContent.pin.address);
        }

        mapContainerView.setPinLocation(pinContent.location);
        messageView.reset();
        // With several media the last one decides the type; an overlay keeps the metadata already
        // requested for an earlier video.
        for (Pin.MediumHolder media : pinContent.pin.media) {
            if (media.type == null) {
                continue;
            }
            switch (media.type) {
                case VIDEO:
                    pinContent.type = ContentType.VIDEO;
                    updateMetadata();
                    showVideo(media);
                    break;
                case IMAGE:
                    pinContent.type = ContentType.IMAGE;
                    updateMetadata();
                    showImage(media);
                    break;
                case OVERLAY:
                    pinContent.type = ContentType.VIDEO_WITH_OVERLAY;
                    showVideoWithOverlay(media);
                    break;
                case FRIEND_ADD:
                    pinContent.type = ContentType.ADD_FRIEND;
                    showFriendSuggestion(media);
                    break;
                case FRIEND_SUGGEST:
                    pinContent.type = ContentType.SUGGEST;
                    showFriendSuggestion(media);
                    break;
            }
        }
    }

    private void hideViews() {
        avatarContainer.setVisibility(View.INVISIBLE);
        gradientView.setVisibility(View.INVISIBLE);
        suggestionBox.setVisibility(View.INVISIBLE);

        counterView.setHidden(true);
        detailsContainer.setVisibility(View.INVISIBLE);
        addressView.setVisibility(View.GONE);
    }

    private void updateMetadata() {
        fetchSenderUser();
        showTime();
    }

    private void markPinReading() {
        eventBus.post(new MarkPinReadingCommand(pinContent.pin));
    }

    private void fetchSenderUser() {
        eventBus.post(new GetUserFromDbCommand(pinContent.pin.sender.token));

        if (pinContent.pin.address == null) {
            eventBus.post(new GetPinAddressCommand(pinContent.pin));
        }
    }

    private void showFriendSuggestion(Pin.MediumHolder media) {
        suggestionBox.setVisibility(View.VISIBLE);

        String friendToken = null;
        if (media.type == Pin.MediumHolder.Type.FRIEND_ADD) {
            friendToken = pinContent.pin.sender.token;
        } else if (media.type == Pin.MediumHolder.Type.FRIEND_SUGGEST) {
            friendToken = media.friendToken;
        }
        // The picture shown is of the proposed friend, but the database lookup is always for the
        // pin's sender, whose name fills the box.
        messageView.showImageUrl(User.getPictureUrl(friendToken, 0));
        messageView.setLocationAvailable();
        eventBus.post(new GetUserFromDbCommand(pinContent.pin.sender.token));
    }

    private void showImage(Pin.MediumHolder media) {
        avatarContainer.setVisibility(View.VISIBLE);
        gradientView.setVisibility(View.VISIBLE);
        avatarContainer.setVisibility(View.VISIBLE);
        gradientView.setVisibility(View.VISIBLE);

        counterView.setHidden(false);
        detailsContainer.setVisibility(View.VISIBLE);
        messageView.showImage(media.getFileMedia().getFile(this));
        if (FormatUtils.isValidLocation(pinContent.location)) {
            messageView.setLocationAvailable();
        } else {
            messageView.setLocationUnavailable();
        }
    }

    private void showVideo(Pin.MediumHolder media) {
        avatarContainer.setVisibility(View.VISIBLE);
        gradientView.setVisibility(View.VISIBLE);
        avatarContainer.setVisibility(View.VISIBLE);
        gradientView.setVisibility(View.VISIBLE);

        counterView.setHidden(false);
        detailsContainer.setVisibility(View.VISIBLE);
        messageView.playVideo(media.getFileMedia().getFile(this));
        if (FormatUtils.isValidLocation(pinContent.location)) {
            messageView.setLocationAvailable();
        } else {
            messageView.setLocationUnavailable();
        }
    }

    private void showVideoWithOverlay(Pin.MediumHolder media) {
        messageView.showOverlay(media.getFileMedia().getFile(this));
    }

    private void showTime() {
        String formattedTime = FormatUtils.formatTimeAgo(pinContent.pin.time);
        timeView.setText(formattedTime);
        timeView.setVisibility(formattedTime == null ? View.INVISIBLE : View.VISIBLE);
    }

    private void showAddFriendBox() {
        suggestionBox.setVisibility(View.VISIBLE);

        // Like hasMutualFriends, a missing sticky FriendsFetchedEvent counts as no friends.
        boolean containsSender = isInFetchedFriends(pinContent.user);
        boolean hasMutualFriends = hasMutualFriends(pinContent.user);

        int titleResId = 0;
        // Overwritten by every branch below.
        leftBtn.setVisibility(containsSender ? View.GONE : View.VISIBLE);

        // Layouts: a known friend with others to suggest gets Suggest plus cancel; a known friend
        // with nobody to suggest gets OK only; anyone else gets Add plus cancel.
        if (containsSender && hasMutualFriends) {
            leftBtn.setVisibility(View.VISIBLE);
            rightBtn.setText("Suggest");
            titleResId = R.string.friend_add_title_if_friend;
        } else if (containsSender && !hasMutualFriends) {
            leftBtn.setVisibility(View.GONE);
            rightBtn.setText("OK");
            titleResId = R.string.friend_add_title_no_suggestion;
        } else if (!containsSender) {
            rightBtn.setText("Add");
            leftBtn.setVisibility(View.VISIBLE);
            titleResId = R.string.friend_add_title;
        }

        if (pinContent.user.displayName == null) {
            trackUtil.warn("PinViewerActivity:onCreate:display_name_is_null", "Display Name is NULL during building of Add Friend Dialog");
        }

        String displayName = pinContent.user.displayNameOrUsername();
        String username = pinContent.user.username == null ? "no username" : pinContent.user.username;

        String titleString = Phrase.from(this, titleResId)
                .put("display_name", displayName)
                .format()
                .toString();

        int yellowColor = Color.parseColor("#F5C63D");
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(yellowColor);

        String subtitleString = Phrase.from(this, R.string.friend_add_subtitle)
                .put("display_name", displayName)
                .put("username", username)
                .format()
                .toString();
        SpannableString spannableSubtitle = new SpannableString(subtitleString);
        int grayColor = Color.parseColor("#919191");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(grayColor);

        spannableSubtitle.setSpan(colorSpan, 0, subtitleString.length(), 0);
        // The whole string is gray first, then the display name is overlaid in yellow; title and
        // subtitle share one span object.
        UiUtils.applySpan(spannableSubtitle, displayName, highlightSpan);
        suggestSubtitle.setVisibility(View.VISIBLE);
        suggestSubtitle.setText(spannableSubtitle);

        SpannableString spannableTitle = new SpannableString(titleString);
        ForegroundColorSpan whiteColorSpan = new ForegroundColorSpan(Color.WHITE);
        spannableTitle.setSpan(whiteColorSpan, 0, titleString.length(), 0);
        UiUtils.applySpan(spannableTitle, displayName, highlightSpan);

        suggestTitle.setVisibility(View.VISIBLE);
        suggestTitle.setText(spannableTitle);
    }

    private void showSuggestBox() {
        suggestionBox.setVisibility(View.VISIBLE);
        leftBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("Add");

        String suggesterDisplayName = pinContent.user.displayNameOrUsername();
        String suggestedDisplayName =
                pinContent.pin.getMediaByType(Pin.MediumHolder.Type.FRIEND_SUGGEST).getSuggestionMedia().displayName;
        if (suggestedDisplayName == null) {
            suggestedDisplayName = "someone";
        }

        String title = Phrase.from(this, R.string.suggestion_title)
                .put("suggested_display_name", suggestedDisplayName)
                .format()
                .toString();
        String subtitle = Phrase.from(this, R.string.suggestion_subtitle)
                .put("suggested_display_name", suggestedDisplayName)
                .put("suggester_display_name", suggesterDisplayName)
                .format()
                .toString();

        int yellowColor = Color.parseColor("#F5C63D");
        ForegroundColorSpan yellowHighlight = new ForegroundColorSpan(yellowColor);

        SpannableString titleSpannable = new SpannableString(title);
        SpannableString subtitleSpannable = new SpannableString(subtitle);

        ForegroundColorSpan whiteColorSpan = new ForegroundColorSpan(Color.WHITE);
        titleSpannable.setSpan(whiteColorSpan, 0, title.length(), 0);

        int grayColor = Color.parseColor("#919191");
        ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(grayColor);
        subtitleSpannable.setSpan(grayColorSpan, 0, subtitle.length(), 0);

        UiUtils.applySpan(titleSpannable, suggestedDisplayName, yellowHighlight);
        UiUtils.applySpan(subtitleSpannable, suggesterDisplayName, yellowHighlight);

        suggestTitle.setText(titleSpannable);
        suggestSubtitle.setText(subtitleSpannable);
    }

    /**
     * True when the cached friend list has someone besides this user and the current user; the
     * size limit grows by one for each of them in the list. For example, a list of 3 that holds
     * both gives true.
     */
    private boolean hasMutualFriends(User user) {
        FriendsFetchedEvent friendsFetchedEvent = eventBus.getStickyEvent(FriendsFetchedEvent.class);
        if (friendsFetchedEvent == null) {
            // No cached friend list means no suggestions.
            return false;
        }
        // Built from the token alone, so this relies on User equality matching by token.
        User currentUser = new User(session.getUserToken());
        return (!friendsFetchedEvent.friends.contains(user)
                && !friendsFetchedEvent.friends.contains(currentUser)
                && friendsFetchedEvent.friends.size() > 0)
                | (!friendsFetchedEvent.friends.contains(user)
                && friendsFetchedEvent.friends.contains(currentUser)
                && friendsFetchedEvent.friends.size() > 1)
                | (friendsFetchedEvent.friends.contains(user)
                && !friendsFetchedEvent.friends.contains(currentUser)
                && friendsFetchedEvent.friends.size() > 1)
                | (friendsFetchedEvent.friends.contains(user)
                && friendsFetchedEvent.friends.contains(currentUser)
                && friendsFetchedEvent.friends.size() > 2);
    }

    boolean isInFetchedFriends(User sender) {
        FriendsFetchedEvent friendsFetchedEvent = eventBus.getStickyEvent(FriendsFetchedEvent.class);
        return friendsFetchedEvent != null && friendsFetchedEvent.friends.contains(sender);
    }

    class PinContent {
        public ContentType type;
        public User user;
        public Pin pin;
        public Location location;

        private PinContent() {}

        @Override
        public String toString() {
            return "PinContent{" +
                    "type=" + type +
                    ", user=" + user +
                    ", pin=" + pin +
                    ", location=" + location +
                    '}';
        }
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        if (fullscreen) {
            messageView.setVisibility(View.GONE);
            counterView.setHidden(true);
        } else {
            messageView.setVisibility(View.VISIBLE);
            counterView.setHidden(false);
        }
    }

    // Coach marks
    private void scheduleCoachMark() {
        // Cancels any hint already waiting so that only one is pending at a time.
        handler.removeCallbacks(coachMarkRunnable);
        CoachMarkHelper.Feature featureToShow =
                coachMarkHelper.findNextFeature(null, CoachMarkHelper.Feature.Screen.PIN_VIEWER, counterView.getCounterValue());
        // Hints are never shown over friend cards.
        if (featureToShow == null || isFinishing()
                || pinContent.type == ContentType.ADD_FRIEND
                || pinContent.type == ContentType.SUGGEST) {
            return;
        }

        long delay = 0;
        switch (featureToShow) {
            case FEATURE_NEXT_PHOTO:
                delay = TimeUnit.SECONDS.toMillis(10);
                if (pinContent.type == ContentType.VIDEO) {
                    // For video the wait is the clip length, at least 3 s; a 12 s clip waits 12 s.
                    delay = Math.max(
                            TimeUnit.SECONDS.toMillis(3),
                            messageView.getDuration());
                }
                final long minDelay = delay;
                coachMarkRunnable = new Runnable() {
                    private boolean posted;

                    @Override
                    public void run() {
                        // add messageView duration to show the coachmark after video is played
                        if (minDelay < messageView.getDuration() && !posted) {
                            posted = true;
                            handler.postDelayed(this, messageView.getDuration() - minDelay);
                        } else {
                            showNextPhotoCoachMark();
                        }
                    }
                };
                break;
            case FEATURE_ONLY_ONCE:
                delay = TimeUnit.SECONDS.toMillis(3);
                coachMarkRunnable = new Runnable() {
                    @Override
                    public void run() {
                        showOnlyOnceCoachMark();
                    }
                };
                break;
        }
        handler.postDelayed(coachMarkRunnable, delay);
    }

    private CoachMarkView showOnlyOnceCoachMark() {
        Point anchor = getCounterAnchor();
        CoachMarkView coachMarkView =
                showCoachMark(CoachMarkHelper.getPinViewerMessage(counterView.getCounterValue()), anchor, false);
        coachMarkView.setDirectionUp(true);
        coachMarkView.feature = CoachMarkHelper.Feature.FEATURE_ONLY_ONCE;
        return coachMarkView;
    }

    private void showNextPhotoCoachMark() {
        Point anchor = getCounterAnchor();
        CoachMarkView coachMarkView =
                showCoachMark(CoachMarkHelper.getNextPhotoMessage(counterView.getCounterValue()), anchor, false);
        coachMarkView.setDirectionUp(true);
        coachMarkView.feature = CoachMarkHelper.Feature.FEATURE_NEXT_PHOTO;
    }

    private Point getCounterAnchor() {
        int x = UiUtils.getAbsoluteLeft(counterView);
        int y = UiUtils.getAbsoluteTop(counterView);
        // Point just below the horizontal middle of the counter, where the upward-pointing hint is
        // attached.
        return new Point(x + counterView.getWidth() / 2, y + counterView.getHeight());
    }
}
