/*
 * Stores the signed-in user's session data and app settings in one private SharedPreferences file
 * named "preferences", which the constructor opens once and which is shared as a singleton. Each
 * setter opens its own editor, writes one or more keys and commits, so a single call updates all
 * of its keys together. Getters read straight from the file and return a default when a key is
 * absent. Enums are saved by ordinal, feature flags by constant name, and timestamps and tracked
 * events under fixed key prefixes. Phone numbers get a leading plus on both write and read.
 */
package com.quasarix.chocodile.persistance.prefernces;

import android.content.Context;
import android.content.SharedPreferences;

import com.quasarix.chocodile.annotation.ForApplication;
import com.quasarix.chocodile.config.Config;
import com.quasarix.chocodile.hepler.CoachMarkHelper;
import com.quasarix.chocodile.location.LocationProvider;
import com.quasarix.chocodile.model.HatchStage;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.ui.view.MapTypeSwitcher;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.log4j.Logger;

@Singleton
public class Session {
    private Logger logger = Logger.getLogger("Session");

    private SharedPreferences preferences;

    @Inject
    public Session(@ForApplication Context context) {
        // MODE_PRIVATE limits the file to this app, and every Session opened with this name sees
        // the same stored values.
        this.preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    /**
     * Removes every key in the file at once, not only the session fields: feature flags,
     * timestamps, tracked events and legacy keys go too.
     */
    public void clear() {
        preferences.edit()
                   .clear()
                   .commit();
    }

    public String getUserToken() {
        logger.debug("getUserToken()");
        // Null means no token has been stored since install or since the last clear.
        return preferences.getString("pref_user_token", null);
    }

    public void setUserToken(String token) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pref_user_token", token);
        editor.commit();
    }

    public void setUserLoggedIn(boolean isLoggedIn) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("pref_user_logged_in", isLoggedIn);
        editor.commit();
    }

    public boolean isUserLoggedIn() {
        return preferences.getBoolean("pref_user_logged_in", false);
    }

    public String getUsername() {
        return preferences.getString("pref_username", null);
    }

    public void setUsername(String username) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pref_username", username);
        editor.commit();
    }

    public String getUserDisplayName() {
        return preferences.getString("pref_user_display_name", null);
    }

    public void setUserDisplayName(String newDisplayName) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pref_user_display_name", newDisplayName);
        editor.commit();
    }

    public Email getEmail() {
        // The address is stored under the unprefixed key "email", unlike its verified flag. When
        // neither is stored the result is Email(null, false), never null.
        String address = preferences.getString("email", null);
        boolean verified = preferences.getBoolean("pref_email_is_verified", false);
        return new Email(address, verified);
    }

    /**
     * email must be non-null. Both fields are written in one commit, so the address and the flag
     * stay in step.
     */
    public void setEmail(Email email) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("email", email.address);
        editor.putBoolean("pref_email_is_verified", email.verified);
        editor.commit();
    }

    /**
     * Falls back to Config.mediaBaseUrl until a server-supplied URL has been stored.
     */
    public String getPinMediaBaseUrl() {
        return preferences.getString("pref_pin_media_base_url", Config.mediaBaseUrl);
    }

    public void setPinMediaBaseUrl(String url) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pref_pin_media_base_url", url);
        editor.commit();
    }

    public String getProfileImageBaseUrl() {
        return preferences.getString("pref_profile_image_base_url", Config.profileBaseUrl);
    }

    public void setProfileImageBaseUrl(String url) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pref_profile_image_base_url", url);
        editor.commit();
    }

    public long getImageRevisionId() {
        // Returns 0 until a revision id has been stored.
        return preferences.getLong("pref_image_revision_id", 0L);
    }

    public void setImageRevisionId(long revisionId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("pref_image_revision_id", revisionId);
        editor.commit();
    }

    /**
     * Saves the id together with the current wall-clock time in milliseconds, in a single commit.
     */
    public void saveGcmRegId(String gcmRegId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pref_gcm_reg_id", gcmRegId);
        editor.putLong("pref_gcm_reg_date", System.currentTimeMillis());
        editor.commit();
    }

    public String getGcmRegId () {
        return preferences.getString("pref_gcm_reg_id", null);
    }

    public void setLocationState(LocationProvider.State state) {
        SharedPreferences.Editor editor = preferences.edit();
        // Stored as the enum ordinal, so reordering or inserting LocationProvider.State constants
        // changes what saved values mean.
        editor.putInt("pref_location_state", state.ordinal());
        editor.commit();
    }

    public LocationProvider.State getLocationState() {
        // With nothing stored, ordinal 2 is used, which selects the third declared constant. The
        // stored int must be a valid index into values().
        return LocationProvider.State.values()[preferences.getInt("pref_location_state", 2)];
    }

    public void setMapType(MapTypeSwitcher.MapType mapType) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("pref_map_type", mapType.ordinal());
        editor.commit();
    }

    public MapTypeSwitcher.MapType getMapType() {
        // -1 marks "never set" and maps to NONE. Any other value is an ordinal, so a saved 0 gives
        // the first declared MapType.
        int ordinal = preferences.getInt("pref_map_type", -1);
        return (ordinal == - 1)
                ? MapTypeSwitcher.MapType.NONE
                : MapTypeSwitcher.MapType.values()[ordinal];
    }

    public int getNumberOfMessagesSent() {
        return preferences.getInt("pref_number_of_messages_sent", 0);
    }

    public void incrementNumberOfMessagesSent() {
        // Reads and then writes: a stored 3 becomes 4, and a missing count starts from 0 and
        // becomes 1.
        int numberOfMessagesSent = getNumberOfMessagesSent() + 1;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("pref_number_of_messages_sent", numberOfMessagesSent);
        editor.commit();
    }

    public boolean isCurrentUser(User user) {
        return isUserToken(user.token);
    }

    public boolean isUserToken(String token) {
        // token must be non-null. When no token is stored, equals(null) gives false, so no user
        // counts as the current user.
        return token.equals(getUserToken());
    }

    public boolean hasSeenFeature(CoachMarkHelper.Feature feature) {
        // Flags are keyed by the bare constant name, so they share the file's key space with every
        // other entry. Unseen features default to false.
        return preferences.getBoolean(feature.name(), false);
    }

    public void setFeatureSeen(CoachMarkHelper.Feature feature) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(feature.name(), true);
        editor.commit();
    }

    /**
     * Writes every feature's flag in one commit, so all of them become seen together.
     */
    public void setAllFeaturesSeen() {
        SharedPreferences.Editor editor = preferences.edit();
        for (CoachMarkHelper.Feature feature : CoachMarkHelper.Feature.values()) {
            editor.putBoolean(feature.name(), true);
        }
        editor.commit();
    }

    public String getPhoneNumber() {
        String phoneNumber = preferences.getString("pref_phone_number", null);
        // Adds a leading plus when it is absent, so "4412" becomes "+4412". Null stays null, and
        // an empty string reads as "+".
        return (phoneNumber != null && !phoneNumber.startsWith("+")) ? "+" + phoneNumber : phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        // Applies the same normalisation before saving, so stored values already carry the plus.
        // Passing null stores null, which SharedPreferences treats as removing the key.
        phoneNumber = (phoneNumber != null && !phoneNumber.startsWith("+")) ? "+" + phoneNumber : phoneNumber;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pref_phone_number", phoneNumber);
        editor.commit();
    }

    public TempPhoneNumber getTempPhoneNumber() {
        String phoneNumber = preferences.getString("pref_temp_phone_number", null);
        phoneNumber = (phoneNumber != null && !phoneNumber.startsWith("+")) ? "+" + phoneNumber : phoneNumber;
        int verificationLength = preferences.getInt("pref_temp_phone_number_verification_length", 0);
        long submitTimestamp = preferences.getLong("pref_temp_phone_number_submit_timestamp", 0);
        String submitSecret = preferences.getString("pref_temp_phone_number_submit_secret", null);

        // Returns a record only when a number and a nonzero verification length are both stored.
        // The timestamp defaults to 0 and the secret to null.
        return (phoneNumber != null && verificationLength != 0)
                ? new TempPhoneNumber(phoneNumber, verificationLength, submitTimestamp, submitSecret)
                : null;
    }

    public void setTempPhoneNumber(TempPhoneNumber tempPhoneNumber) {
        SharedPreferences.Editor editor = preferences.edit();
        if (tempPhoneNumber != null) {
            String phoneNumber = tempPhoneNumber.phoneNumber;
            if (phoneNumber != null && !phoneNumber.startsWith("+")) {
                // Normalises the caller's object in place, so the TempPhoneNumber passed in also
                // ends up with the plus prefix.
                tempPhoneNumber.phoneNumber = "+" + phoneNumber;
            }
            editor.putString("pref_temp_phone_number", tempPhoneNumber.phoneNumber);
            editor.putInt("pref_temp_phone_number_verification_length", tempPhoneNumber.verificationLength);
            editor.putLong("pref_temp_phone_number_submit_timestamp", tempPhoneNumber.submitTimestamp);
            editor.putString("pref_temp_phone_number_submit_secret", tempPhoneNumber.submitSecret);
        } else  {
            // With all four keys removed, getTempPhoneNumber returns null afterwards.
            editor.remove("pref_temp_phone_number");
            editor.remove("pref_temp_phone_number_verification_length");
            editor.remove("pref_temp_phone_number_submit_timestamp");
            editor.remove("pref_temp_phone_number_submit_secret");
        }

        editor.commit();
    }

    public HatchStage getHatchStage() {
        int ord = preferences.getInt("pref_hatch_stage", 0);
        // Defaults to ordinal 0, the first declared HatchStage. The stored int must stay within
        // values().
        return HatchStage.values()[ord];
    }

    public void setHatchStage(HatchStage stage) {
        SharedPreferences.Editor editor = preferences.edit();
        // Null is saved as 0, so it reads back as the first HatchStage rather than as null.
        editor.putInt("pref_hatch_stage", stage != null ? stage.ordinal() : 0);
        editor.commit();
    }

    public void recordTimestamp(String key) {
        setTimestamp(key, System.currentTimeMillis());
    }

    public void setTimestamp(String key, long timestamp) {
        SharedPreferences.Editor editor = preferences.edit();
        // Every caller key gets the "pref_timestamp_" prefix, so "sync" is stored as
        // "pref_timestamp_sync". getTimestamp adds the same prefix and returns 0 when the key is
        // unset.
        editor.putLong("pref_timestamp_" + key, timestamp);
        editor.commit();
    }

    public long getTimestamp(String key) {
        return preferences.getLong("pref_timestamp_" + key, 0);
    }

    public boolean hasContactsMatch() {
        return preferences.getBoolean("pref_has_contacts_match", false);
    }

    public void setHasContactsMatch(boolean hasMatch) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("pref_has_contacts_match", hasMatch);
        editor.commit();
    }

    public void markEventTracked(String event) {
        SharedPreferences.Editor editor = preferences.edit();
        // Stored under the "pref_track_event_" prefix. Once set, the flag stays true until clear,
        // because no method here resets it.
        editor.putBoolean("pref_track_event_" + event, true);
        editor.commit();
    }

    public boolean isEventTracked(String event) {
        return preferences.getBoolean("pref_track_event_" + event, false);
    }

    public void setInvited(boolean invited) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("pref_is_invited", invited);
        editor.commit();
    }

    public boolean isInvited() {
        return preferences.getBoolean("pref_is_invited", false);
    }

    public void setSaidThanks(boolean saidThanks) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("pref_said_thanks", saidThanks);
        editor.commit();
    }

    public boolean hasSaidThanks() {
        return preferences.getBoolean("pref_said_thanks", false);
    }

    /**
     * Keys that older versions kept in this file and that now live elsewhere or are gone.
     */
    private static final String[] LEGACY_KEYS = {"pref_current_version_code", "pref_is_entered_app", "pref_access_token"};

    public boolean hasLegacyData() {
        // True as soon as any one legacy key exists, false when none do.
        for (String key : LEGACY_KEYS) {
            if (preferences.contains(key)) {
                return true;
            }
        }
        return false;
    }

    public void clearLegacyData() {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : LEGACY_KEYS) {
            // All legacy keys are removed in one commit, and remove simply ignores keys that are
            // absent.
            editor.remove(key);
        }
        editor.commit();
    }

    /**
     * Mutable holder of an address and its verified flag, read from and written to the file by
     * getEmail and setEmail.
     */
    public static class Email {
        public String address;
        public boolean verified;

        public Email(String address, boolean verified) {
            this.address = address;
            this.verified = verified;
        }
    }

    /**
     * Mutable record of a phone number awaiting verification, with its code length, submit time
     * and secret. setTempPhoneNumber may rewrite phoneNumber.
     */
    public static class TempPhoneNumber {
        public String phoneNumber;
        public int verificationLength;
        public long submitTimestamp;
        public String submitSecret;

        public TempPhoneNumber(String phoneNumber, int verificationLength, long submitTimestamp, String submitSecret) {
            this.phoneNumber = phoneNumber;
            this.verificationLength = verificationLength;
            this.submitTimestamp = submitTimestamp;
            this.submitSecret = submitSecret;
        }
    }
}
