/*
 * Persists device-level settings in a private SharedPreferences file: access token, last version
 * code, screen size, last known location, registration data and a maximum line count. Each save
 * opens an editor, writes its keys and calls commit(). Each getter returns a fixed default when
 * nothing was stored. Registration data is kept as Gson JSON and location as text made and parsed
 * by FormatUtils, so each read depends on the matching write format.
 */
package com.quasarix.chocodile.persistance.prefernces;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.location.Location;

import com.google.gson.Gson;
import com.quasarix.chocodile.annotation.ForApplication;
import com.quasarix.chocodile.model.RegistrationData;
import com.quasarix.chocodile.model.ScreenSize;
import com.quasarix.chocodile.util.FormatUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.log4j.Logger;

@Singleton
public class Preferences {

    /**
     * Renaming the file or any key below leaves values saved under the old name unreachable.
     */
    private static final String PREFERENCES_FILE_NAME = "device_specific_preferences";

    private static final String PREF_ACCESS_TOKEN = "pref_access_token";

    private static final String PREF_CURRENT_VERSION_CODE = "pref_current_version_code";

	private static final String PREF_REGISTRATION_DATA = "pref_registration_data";

	private static final String PREF_SCREEN_HEIGHT = "pref_screen_height";
	private static final String PREF_SCREEN_WIDTH = "pref_screen_width";

	private static final String PREF_MAX_TRACKS_LINES_IN_FILE = "pref_max_tracks_lines_in_file";
    private static final String PREF_LAST_KNOWN_LOCATION = "pref_last_known_location";

    private Logger logger = Logger.getLogger(Preferences.class.getSimpleName());

	private SharedPreferences preferences;
	private Gson gson;

	@Inject
	public Preferences(@ForApplication Context context, Gson gson) {
        preferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        this.gson = gson;
    }

	public void saveAccessToken(String accessToken) {
		Editor editor = preferences.edit();
        editor.putString(PREF_ACCESS_TOKEN, accessToken);
        // commit() writes to storage before returning, so the calling thread blocks; its boolean
        // result is not checked.
        editor.commit();
    }

    public String getAccessToken() {
        return preferences.getString(PREF_ACCESS_TOKEN, null);
    }

	public int getCurrentVersionCode() {
		// 0 means no version code has been saved yet.
		return preferences.getInt(PREF_CURRENT_VERSION_CODE, 0);
    }

	public void saveCurrentVersionCode(int versionCode) {
		Editor editor = preferences.edit();
        editor.putInt(PREF_CURRENT_VERSION_CODE, versionCode);
        editor.commit();
    }
    public void saveScreenSize(ScreenSize size) {
        Editor editor = preferences.edit();
        editor.putInt(PREF_SCREEN_WIDTH, size.width);
        editor.putInt(PREF_SCREEN_HEIGHT, size.height);
        editor.commit();
    }

    public ScreenSize getScreenSize() {
        ScreenSize size = new ScreenSize();
        // Both dimensions default to 0, so an unsaved size comes back as a 0 by 0 ScreenSize, not
        // null.
        size.width = preferences.getInt(PREF_SCREEN_WIDTH, 0);
        size.height = preferences.getInt(PREF_SCREEN_HEIGHT, 0);
        return size;
	}

    public void saveLastKnownLocation(Location location) {
		Editor editor = preferences.edit();
        // The stored text must be in the format that FormatUtils.parseCoordinates reads back in
        // getLastKnownLocation.
        editor.putString(PREF_LAST_KNOWN_LOCATION, FormatUtils.formatLocation(location));
        editor.commit();
    }

    public Location getLastKnownLocation() {
        String locationData = preferences.getString(PREF_LAST_KNOWN_LOCATION, null);
        if (locationData == null) return null;

        // latitude, longitude, accuracy
        double[] coords = FormatUtils.parseCoordinates(locationData);

        Location location = new Location("");
        location.setLatitude(coords[0]);
        location.setLongitude(coords[1]);
        // Accuracy comes back as a double and is narrowed to float for Location.
        location.setAccuracy((float) coords[2]);

        return location;
    }

	public void saveRegistrationData(RegistrationData registrationData) {
		String json = gson.toJson(registrationData);

		Editor editor = preferences.edit();
		editor.putString(PREF_REGISTRATION_DATA, json);
		editor.commit();
	}

	public RegistrationData getRegistrationData() {
		String json = preferences.getString(PREF_REGISTRATION_DATA, null);
		if (json != null) {
			// Gson rebuilds the object from the JSON written by saveRegistrationData; null means
			// nothing was saved or it was cleared.
			return gson.fromJson(json, RegistrationData.class);
		} else {
			return null;
		}
	}

	public void clearRegistrationData() {
		Editor editor = preferences.edit();
		// Only the registration entry is removed; the access token and other settings stay.
		editor.remove(PREF_REGISTRATION_DATA);
		editor.commit();
	}

	public void saveMaxTracksLinesInFile(int maxTracksLinesInFile) {
		Editor editor = preferences.edit();
		editor.putInt(PREF_MAX_TRACKS_LINES_IN_FILE, maxTracksLinesInFile);
		editor.commit();
	}

	public int getMaxTracksLinesInFile() {
		// Returns 0 when no limit has been saved.
		return preferences.getInt(PREF_MAX_TRACKS_LINES_IN_FILE, 0);
	}
}
