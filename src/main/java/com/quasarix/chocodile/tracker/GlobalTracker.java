/*
 * Routes app analytics. trackEvent and its variants build a string map and hand it to
 * trackEventWithParams, which sends names on a fixed list to Mixpanel with an "app:" prefix and
 * everything else to Google Analytics through GoogleAnalyticsHandler, plus Appsee when that flag
 * is on. Listed events ending in "FirstTime" are sent only once, with Session remembering which
 * were sent. initialize must run before the first Google Analytics event, because it sets up the
 * handler's tracker. trackAnalyticsEvent calls go to TrackUtil instead.
 */
package com.quasarix.chocodile.tracker;

import android.provider.Settings;

import com.appsee.Appsee;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.quasarix.chocodile.persistance.prefernces.Session;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.log4j.Logger;
import org.json.JSONObject;

@Singleton
public class GlobalTracker {

    /**
     * Byte table that decodeString walks from its computed start index.
     */
    private static final byte[] encodedStrings = {124, -93, 83, -32, 5, -3, -1, 6, 5, -2, 4, -52, 3, 3, 44, 3, -47, 45, 0, 6,
            -45, 47, 3, 2, -49, 43, -43, 4, 50, -48, 51, 1, -5, 4, 0};
    private static int stringSeed = 134;

    private Logger logger = Logger.getLogger("GlobalTracker");

    private TrackUtil trackUtil;
    private GoogleAnalyticsHandler googleAnalyticsHandler;
    private Session session;
    private final MixpanelAPI mixpanel;

    /**
     * Appsee calls in initialize, trackScreen and trackEventWithParams run only when this flag is
     * true; it starts false.
     */
    private boolean appseeEnabled = false;

    /**
     * Built by GlobalTracker$$InjectAdapter, which passes the dependencies in this order.
     */
    @Inject public GlobalTracker(TrackUtil trackUtil, GoogleAnalyticsHandler googleAnalyticsHandler, Session session, MixpanelAPI mixpanel) {
        this.trackUtil = trackUtil;
        this.googleAnalyticsHandler = googleAnalyticsHandler;
        this.session = session;
        this.mixpanel = mixpanel;
    }

    public void initialize() {
        logger.info("init");
        // Must come before any event reaches Google Analytics, since
        // GoogleAnalyticsHandler.sendEvent uses the tracker that its initialize creates.
        googleAnalyticsHandler.initialize();
        if (appseeEnabled) {
            // Table element 18 seeds all three arguments of decodeString; the result is interned
            // and passed to Appsee.start.
            byte seed = encodedStrings[18];
            Appsee.start(decodeString(seed, seed, seed).intern());
            Appsee.setUserId(Settings.Secure.ANDROID_ID);
        }
    }

    public void trackScreen(String screenName) {
        logger.info("trackScreen name:" + screenName);
        if (appseeEnabled) {
            Appsee.startScreen(screenName);
        }
    }

    public void trackEvent(String event) {
        // An empty map, not null, so the Google Analytics path ends up sending a null value.
        trackEventWithParams(event, new HashMap<String, String>());
    }
    public void trackEventWithValue(String event, String value) {
        // The value is used as both key and value; for example, trackEventWithValue("X", "a")
        // sends {a=a}.
        trackEventWithKeyValue(event, value, value);
    }
    public void trackEventWithKeyValue(String event, String key, String value) {
        // Wraps one pair in a map; on the Google Analytics path, that pair's value becomes the
        // event value.
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        trackEventWithParams(event, params);
    }

    // events in this list go to Mixpanel, all others to Google Analytics
    private List<String> mixpanelEventNames = Arrays.asList("SignUpComplete",
        "WelcomeScreen",
        "AccountCreateScreen",
        "AccountCreateValidationFail",
        "PhoneEntryScreen",
        "PhoneVerificationScreen",
        "AuthorizePushScreen",
        "AuthorizePushResult",
        "AuthorizeContactsScreen",
        "AuthorizeContactsResult",
        "FriendsAddOnboardScreen",
        "GridScreenFirstTime",
        "GridInviteAlertFirstTime",
        "GridWelcomeAlert",
        "GridMessageSendFirstTime",
        "GridCameraSwitchPromptFirstTime",
        "GridTextAddPromptFirstTime",
        "GridTextAddFirstTime",
        "GridSendVideoPromptFirstTime",
        "AuthorizeMicrophonePromptFirstTime",
        "AuthorizeMicrophoneResultFirstTime",
        "PreviewScreenFirstTime",
        "FriendsAddScreenFirstTime",
        "TextMessageScreenFirstTime",
        "SayThanks");

    /**
     * Membership in mixpanelEventNames chooses the backend. For example, "GridTextAddFirstTime" is
     * listed and ends in FirstTime, so it goes once to Mixpanel as "app:GridTextAddFirstTime";
     * "SayThanks" is listed and goes every time; an unlisted name goes to Google Analytics.
     */
    public void trackEventWithParams(String event, Map<String, String> params) {
        if (mixpanelEventNames.contains(event)) {
            if (event.endsWith("FirstTime")) {
                // one-time events are only sent once, the session remembers which were sent
                if (!session.isEventTracked(event)) {
                    logger.debug("mixpanel one-timer event:" + event + "; params:" + params);
                    // The event is marked before the Mixpanel call, so it counts as tracked even
                    // if that call throws.
                    session.markEventTracked(event);
                    // new JSONObject(params) turns the string map into the event's properties.
                    mixpanel.track("app:" + event, new JSONObject(params));
                }
            } else {
                logger.debug("mixpanel event:" + event + "; params:" + params);
                mixpanel.track("app:" + event, new JSONObject(params));
            }
        } else {
            logger.info("google analytics event:" + event + "; value:" + params.toString());
            if (appseeEnabled) {
                if (params == null) {
                    Appsee.addEvent(event);
                } else {
                    // Appsee.addEvent takes a Map<String, Object>, so the strings are copied into
                    // a widened map.
                    Map<String, Object> paramsObject = new HashMap<String, Object>();
                    paramsObject.putAll(params);
                    Appsee.addEvent(event, paramsObject);
                }
            }

            // Google Analytics gets at most one value: the first entry in HashMap iteration order,
            // which is unspecified when the map has several entries; an empty map gives null.
            String value = null;
            if (params != null && params.size() > 0) {
                Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
                Map.Entry<String, String> firstParam = iterator.next();
                value = firstParam.getValue();
            }
            googleAnalyticsHandler.sendEvent(event, value);
        }
    }

    public void trackAnalyticsEvent(String action, String action2) {
        // Goes to TrackUtil.warn rather than to either analytics backend.
        trackAnalyticsEventWithDetails(action, action2, null);
    }
    public void trackAnalyticsEventWithDetails(String action, String action2, String details) {
        // details is appended to the label; for example, action2 "open" with details "fail" gives
        // "open:details:fail", and null details leave just "open".
        String label = details == null ? action2 : action2 + ":details:" + details;
        trackUtil.warn(action, label);
    }

    // decodes an obfuscated string from the encoded byte table
    private static String decodeString(int start, int offset, int length) {
        int index = 3 - offset * 3;
        byte[] data = encodedStrings;
        // The output length shrinks by three for each unit of length, and the loop writes exactly
        // size bytes.
        int size = 32 - length * 3;
        int position = 0;
        int value = start * 3 + 55;
        byte[] result = new byte[size];
        int last = size - 1;
        if (data == null) {
            value = last + -index + 1;
        }
        // Each next byte is the previous one minus the next table entry plus one; the loop returns
        // after writing position last.
        while (true) {
            index++;
            result[position] = (byte) value;
            if (position == last) {
                // The String(byte[], int) constructor uses its second argument as the high byte of
                // every char.
                return new String(result, 0);
            }
            position++;
            value = value + -data[index] + 1;
        }
    }
}
