/*
 * Chooses the next one-time coach-mark hint for a screen and builds the highlighted text shown
 * with it. The constructor fixes an ordered feature array based on session.isInvited().
 * findNextFeature returns the first entry for the screen that the Session hasn't marked seen and
 * that passes checks on the hot user and pin count. markShown marks a feature seen, posts a
 * FeatureDiscoveredEvent and logs, but only the first time. The static builders fill in names with
 * Phrase and color phrases using a color the constructor stores statically, so an instance must
 * exist before their highlights get that color.
 */
package com.quasarix.chocodile.hepler;

import android.content.Context;
import android.text.SpannableString;

import com.squareup.phrase.Phrase;
import com.quasarix.chocodile.annotation.ForApplication;
import com.quasarix.chocodile.event.FeatureDiscoveredEvent;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.tracker.GlobalTracker;
import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CoachMarkHelper {

    /**
     * Static so the static builders can reach it. Each construction overwrites it from
     * R.color.highlight, and it stays 0 until the first construction.
     */
    private static int highlightColor;

    /**
     * Each constant belongs to one Screen, and findNextFeature only considers constants whose
     * screen equals the requested one.
     */
    public enum Feature {

        FEATURE_SEND_PHOTO(Screen.MAIN),
        FEATURE_SEND_VIDEO(Screen.MAIN),
        FEATURE_SWITCH_CAMERA(Screen.MAIN),
        FEATURE_ADD_TEXT(Screen.MAIN),
        FEATURE_INBOX_BUTTON(Screen.MAIN),
        FEATURE_HOT_STATUS(Screen.MAIN),
        FEATURE_ADD_FRIEND(Screen.MAIN),
        FEATURE_FRIEND_IS_NEW(Screen.MAIN),
        FEATURE_WELCOME(Screen.MAIN),
        FEATURE_SEND_MESSAGE_BACK(Screen.MAIN),

        // Pin Viewer
        FEATURE_ONLY_ONCE(Screen.PIN_VIEWER),
        FEATURE_NEXT_PHOTO(Screen.PIN_VIEWER),
        ;

        public enum Screen {
            MAIN,
            PIN_VIEWER,
        }

        public final Screen screen;

        Feature(Screen s) {
            this.screen = s;
        }
    }

    private EventBus eventBus;
    private GlobalTracker tracker;
    private Session session;
    /**
     * Priority order: findNextFeature scans front to back and returns the first eligible entry, so
     * reordering changes which hint appears first.
     */
    private final Feature[] features;

    @Inject
    public CoachMarkHelper(
            @ForApplication Context context,
            Session session,
            EventBus eventBus,
            GlobalTracker tracker
    ) {
        this.session = session;
        this.eventBus = eventBus;
        this.tracker = tracker;
        // Invited users get eleven entries without FEATURE_SEND_PHOTO, so that hint is never
        // chosen for them, and the inbox and send-back hints follow welcome. Other users get
        // twelve entries, starting with welcome and then send photo.
        if (session.isInvited()) {
            features = new Feature[]{
                    Feature.FEATURE_WELCOME,
                    Feature.FEATURE_INBOX_BUTTON,
                    Feature.FEATURE_SEND_MESSAGE_BACK,
                    Feature.FEATURE_ADD_FRIEND,
                    Feature.FEATURE_SWITCH_CAMERA,
                    Feature.FEATURE_ADD_TEXT,
                    Feature.FEATURE_SEND_VIDEO,
                    Feature.FEATURE_HOT_STATUS,
                    Feature.FEATURE_FRIEND_IS_NEW,
                    Feature.FEATURE_ONLY_ONCE,
                    Feature.FEATURE_NEXT_PHOTO
            };
        } else {
            features = new Feature[]{
                    Feature.FEATURE_WELCOME,
                    Feature.FEATURE_SEND_PHOTO,
                    Feature.FEATURE_SWITCH_CAMERA,
                    Feature.FEATURE_ADD_TEXT,
                    Feature.FEATURE_SEND_VIDEO,
                    Feature.FEATURE_ADD_FRIEND,
                    Feature.FEATURE_INBOX_BUTTON,
                    Feature.FEATURE_SEND_MESSAGE_BACK,
                    Feature.FEATURE_HOT_STATUS,
                    Feature.FEATURE_FRIEND_IS_NEW,
                    Feature.FEATURE_ONLY_ONCE,
                    Feature.FEATURE_NEXT_PHOTO
            };
        }

        // The context is used only here and isn't kept; the color is read once per construction.
        highlightColor = context.getResources().getColor(R.color.highlight);
    }

    /**
     * Returns the feature to show next, or null. The result isn't marked seen, so the same feature
     * keeps coming back until markShown is called for it.
     */
    public Feature findNextFeature(
            User hot,
            Feature.Screen screen,
            int pins
    ) {
        Feature nextFeature = null;
        if (screen == Feature.Screen.MAIN) {
            if (hot != null) {
                for (Feature feature : features) {
                    if (screen == feature.screen) {
                        if (!session.hasSeenFeature(feature)) {
                            // nextFeature is always null when an iteration starts, since any
                            // non-null value ends the loop. A seen feature therefore leaves it
                            // null, and the scan moves on.
                            nextFeature = feature;
                        }

                        // SPECIAL CASES. This is for when we need to
                        // check additional bits of information about the
                        // hot user to look at certain features
                        if (nextFeature == Feature.FEATURE_INBOX_BUTTON && pins <= 0) {
                            // No pins yet.
                            nextFeature = null;
                        } else if (nextFeature == Feature.FEATURE_SEND_MESSAGE_BACK || nextFeature == Feature.FEATURE_HOT_STATUS) {
                            // The send-back and hot-status hints count only while the hot user's
                            // status is HOT; otherwise the scan continues to later entries.
                            if (hot.status != User.UserStatus.HOT) {
                                nextFeature = null;
                            }
                        } else if (nextFeature == Feature.FEATURE_FRIEND_IS_NEW) {
                            // If we're in Hatch, then we don't ask to send as to a new user
                            // If we've already done that, then no more
                            if (hot.hatchStage == User.HatchStage.IN_APP && !hot.didShowIsNewCoachMark) {

                            } else {
                                // The new-friend hint survives only when hatchStage is IN_APP and
                                // didShowIsNewCoachMark is false, the case covered by the empty
                                // branch above.
                                nextFeature = null;
                            }
                        }

                        // Stop looking
                        if (nextFeature != null) {
                            // Example for an invited user with WELCOME seen, pins 0 and a hot user
                            // who isn't HOT: INBOX_BUTTON and SEND_MESSAGE_BACK are dropped, and
                            // ADD_FRIEND is returned if unseen.
                            break;
                        }
                    }
                }
            } else {
                // Without a hot user there is no scan: WELCOME is returned until it is seen, then
                // ADD_FRIEND every time, whether it has been seen or not.
                if (!session.hasSeenFeature(Feature.FEATURE_WELCOME)) {
                    nextFeature = Feature.FEATURE_WELCOME;
                } else {
                    nextFeature = Feature.FEATURE_ADD_FRIEND;
                }
            }
        } else if (screen == Feature.Screen.PIN_VIEWER) {
            // No special cases here. Both lists end with ONLY_ONCE then NEXT_PHOTO, so the first
            // unseen of those is returned, or null once both are seen.
            for (Feature feature : features) {
                if (screen == feature.screen) {
                    if (!session.hasSeenFeature(feature)) {
                        nextFeature = feature;
                    }
                    if (nextFeature != null) {
                        break;
                    }
                }
            }
        }
        // Logs on every call whose result is a tracked feature, since nothing records that the
        // prompt was already logged; null logs nothing.
        trackPromptFirstTime(nextFeature);
        return nextFeature;
    }

    /**
     * Does nothing if the Session already has f as seen, so repeat calls neither post nor track.
     * The post follows setFeatureSeen, so the flag is written before subscribers are told.
     */
    public void markShown(Feature f) {
        if (!session.hasSeenFeature(f)) {
            session.setFeatureSeen(f);

            eventBus.post(new FeatureDiscoveredEvent());

            trackFirstTime(f);
        }
    }

    /**
     * Only the send-video, switch-camera and add-text hints produce a prompt event; other features
     * fall through the switch.
     */
    private void trackPromptFirstTime(Feature f) {
        if (f != null) {
            switch (f) {
                case FEATURE_SEND_VIDEO:
                    tracker.trackEvent("GridSendVideoPromptFirstTime");
                    break;
                case FEATURE_SWITCH_CAMERA:
                    tracker.trackEvent("GridCameraSwitchPromptFirstTime");
                    break;
                case FEATURE_ADD_TEXT:
                    tracker.trackEvent("GridTextAddPromptFirstTime");
                    break;
            }
        }
    }

    /**
     * Only add-text and welcome are logged, and this is reached only from markShown's first-time
     * branch.
     */
    private void trackFirstTime(Feature f) {
        if (f != null) {
            switch (f) {
                case FEATURE_ADD_TEXT:
                    tracker.trackEvent("GridTextAddFirstTime");
                    break;
                case FEATURE_WELCOME:
                    tracker.trackEvent("GridWelcomeAlert");
                    break;
            }
        }
    }

    /**
     * Six features have text here. SWITCH_CAMERA, ADD_TEXT, INBOX_BUTTON, WELCOME, ONLY_ONCE and
     * NEXT_PHOTO reach the empty string below, and a null f throws NullPointerException at the
     * switch.
     */
    public static CharSequence getFeatureMessage(Feature f, String displayName) {
        switch (f) {
            case FEATURE_SEND_VIDEO:
                return sendVideoMessage(displayName);
            case FEATURE_SEND_PHOTO:
                return sendPhotoMessage(displayName);
            case FEATURE_HOT_STATUS:
                return waitingForReplyMessage(displayName);
            case FEATURE_ADD_FRIEND:
                return addFriendMessage();
            case FEATURE_FRIEND_IS_NEW:
                return newFriendMessage(displayName);
            case FEATURE_SEND_MESSAGE_BACK:
                return sendPhotoBackMessage(displayName);
        }

        return "";
    }

    private static CharSequence waitingForReplyMessage(String displayName) {
        // Each builder substitutes its own fallback for a null name. Here the name sits
        // mid-sentence, so the fallback is lowercase.
        displayName = displayName != null ? displayName : "this user";
        CharSequence s = Phrase.from("The red bar means that {display_name} is waiting for a reply.")
                .put("display_name", displayName)
                .format()
                .toString();
        // Colors the name plus "red bar" and "reply". With a null name the text reads "The red bar
        // means that this user is waiting for a reply."
        return styleHighlights(s.toString(), displayName, "red bar", "reply");
    }

    private static CharSequence newFriendMessage(String displayName) {
        // Capitalized fallback because the name opens the sentence; the single put fills both
        // display_name slots.
        displayName = displayName != null ? displayName : "This user";
        CharSequence s = Phrase.from("{display_name} is new on Taptalk. Welcome {display_name} by sending a video.").put("display_name", displayName).format()
                .toString();
        return styleHighlights(s.toString(), displayName, "new");
    }

    private static CharSequence sendVideoMessage(String displayName) {
        displayName = displayName != null ? displayName : "a friend";
        CharSequence s = Phrase.from("Hold {display_name}'s profile picture to send a video.").put("display_name", displayName).format()
                .toString();
        // Passes the action words rather than the name for highlighting; the photo builder below
        // follows the same shape.
        return styleHighlights(s.toString(), "Hold", "send a video");
    }

    private static CharSequence sendPhotoMessage(String displayName) {
        displayName = displayName != null ? displayName : "a friend";
        CharSequence s = Phrase.from("Tap {display_name}'s profile picture to send a photo.").put("display_name", displayName).format()
                .toString();
        return styleHighlights(s.toString(), "Tap", "send a photo");
    }

    private static CharSequence addFriendMessage() {
        CharSequence s = "Tap the + to take a photo for a new friend";
        return styleHighlights(s.toString(), "Tap the +", "new friend");
    }

    private static CharSequence sendPhotoBackMessage(String displayName) {
        displayName = displayName != null ? displayName : "friend";
        CharSequence s = Phrase.from("Tap {display_name}'s profile to send a photo back.").put("display_name", displayName).format()
                .toString();
        // With a null name this gives "Tap friend's profile to send a photo back." with "Tap" and
        // "send a photo back" highlighted.
        return styleHighlights(s.toString(), "Tap", "send a photo back");
    }

    /**
     * More than one pin selects the count text; a null or empty list, or exactly one pin, selects
     * the single-photo text.
     */
    public static SpannableString getUnreadPinsMessage(List<Pin> unreadPins) {
        if (unreadPins != null && unreadPins.size() > 1) {
            CharSequence s = Phrase.from("You have {count} photos from your friends. Tap the badge to see them.")
                    .put("count", Integer.toString(unreadPins.size()))
                    .format()
                    .toString();
            // The highlight is built the same way as the count, so it matches the text: 3 pins
            // give "You have 3 photos..." with "3 photos" colored.
            return styleHighlights(s.toString(), unreadPins.size() + " photos", "Tap the badge");
        } else {
            String senderName = null;
            // A sender name is read only for exactly one pin. A null or empty list, a null sender
            // or a null displayName all end up as "Someone".
            if (unreadPins != null && unreadPins.size() == 1) {
                Pin pin = unreadPins.get(0);
                if (pin.sender != null) {
                    senderName = pin.sender.displayName;
                }
            }

            CharSequence s = Phrase.from("You have a photo from your friend {display_name}. Tap the badge to see it.")
                    .put("display_name", senderName != null ? senderName : "Someone").format()
                    .toString();
            return styleHighlights(s.toString(), "a photo", "Tap the badge");
        }
    }

    public static SpannableString getPinViewerMessage(int pins) {
        // Any count below 1, negatives included, selects the check-mark text; 1 or more selects
        // the badge text. getNextPhotoMessage uses the same threshold.
        if (pins < 1) {
            return styleHighlights("Tap the check mark to continue. You can only see a photo once.", "Tap the check mark", "once");
        } else {
            return styleHighlights("Tap the badge to see the next photo. You can only see a photo once.", "Tap the badge", "once");
        }
    }

    public static CharSequence getNextPhotoMessage(int pins) {
        if (pins < 1) {
            return styleHighlights("Tap the check mark to continue", "Tap the check mark");
        } else {
            return styleHighlights("Tap the badge to open your next photo.", "Tap the badge");
        }
    }

    /**
     * All builders end here. Each string in changed names a phrase of base to color with the
     * shared static highlightColor.
     */
    private static SpannableString styleHighlights(String base, String... changed) {
        return UiUtils.highlightText(highlightColor, base, changed);
    }
}
