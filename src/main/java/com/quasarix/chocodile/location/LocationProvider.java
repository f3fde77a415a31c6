/*
 * Decides whether location updates should run and serves the current location, combining a user
 * switch with the system location setting. applyState turns a request into one of three states,
 * persists it in Session, posts a sticky LocationStateChangedEvent and, for ON, starts updates or
 * connects first. connect builds the Play Services client once and reuses it, and onConnected
 * applies the state current at that moment. Received fixes and fixes returned by getLocation are
 * saved in Preferences with accuracy widened by their age.
 */
package com.quasarix.chocodile.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.quasarix.chocodile.annotation.ForApplication;
import com.quasarix.chocodile.event.LocationStateChangedEvent;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.persistance.prefernces.Session;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.log4j.Logger;

@Singleton
public class LocationProvider implements GooglePlayServicesClient.ConnectionCallbacks,
    GooglePlayServicesClient.OnConnectionFailedListener, LocationListener {

  private static final Logger logger = Logger.getLogger("LocationProvider");
  private LocationClient locationClient;
  private LocationRequest locationRequest;
  private Preferences preferences;
  private Session session;
  private EventBus eventBus;
  private State state;
  private Context context;
  private boolean stopRequested;

  @Inject
  public LocationProvider(@ForApplication Context context, EventBus eventBus,
      Preferences preferences, Session session) {
    this.eventBus = eventBus;
    this.preferences = preferences;
    this.session = session;
    this.context = context;

    locationRequest = LocationRequest.ˊ();
    locationRequest.ˊ(LocationRequest.PRIORITY_HIGH_ACCURACY);
    // request location updates once every second
    locationRequest.ˊ(1000L);
    locationRequest.ˋ(1000L);

    // Restores the saved state silently, so a saved ON while system location is off becomes
    // WAITING_FOR_SYSTEM without opening the settings screen at startup.
    applyState(session.getLocationState(), true);
  }

  synchronized public void setLocationEnabled(boolean enabled) {
    applyState(enabled ? State.ON : State.OFF, false);
  }

  /**
   * Example: from WAITING_FOR_SYSTEM, a request for OFF leaves the state unchanged, while a
   * request for ON gives ON only when isSystemLocationEnabled is true and WAITING_FOR_SYSTEM
   * otherwise.
   */
  synchronized private void applyState(State newState, boolean silent) {
    logger.info("change state from " + this.state + " to " + newState);

    if (newState == State.OFF) {
      if (this.state != State.WAITING_FOR_SYSTEM) {
        // Don't overwrite WAITING state.
        this.state = State.OFF;
      }
    } else {
      // System state overrides enabled flag
      if (!isSystemLocationEnabled()) {
        this.state = State.WAITING_FOR_SYSTEM;
      } else {
        this.state = State.ON;
      }
    }

    // WAITING_FOR_SYSTEM opens the system location settings unless silent
    switch (this.state) {
      case OFF:
        session.setLocationState(State.OFF);
        // The event's first argument is true only for ON; postSticky keeps the latest event for
        // subscribers registering later.
        eventBus.postSticky(new LocationStateChangedEvent(false, silent));
        if (locationClient != null && locationClient.ˎ()) {
          locationClient.ˊ(this);
        }
        break;
      case WAITING_FOR_SYSTEM:
        session.setLocationState(State.WAITING_FOR_SYSTEM);
        eventBus.postSticky(new LocationStateChangedEvent(false, silent));
        if (!silent) {
          Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
          // The context is the application context, which has no activity task, so starting an
          // activity needs FLAG_ACTIVITY_NEW_TASK.
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intent);
        }
        break;
      case ON:
        session.setLocationState(State.ON);
        eventBus.postSticky(new LocationStateChangedEvent(true, silent));
        if (locationClient != null && locationClient.ˎ()) {
          locationClient.ˊ(locationRequest, this);
        } else {
          logger.info("locationClient is NULL or not connected. Calling connect() and dropping setLocationEnabled()");
          // The request is deferred, not lost: onConnected makes the same call with
          // locationRequest if the state is still ON.
          connect();
        }
        break;
    }
  }

  /**
   * Re-checks the system setting only from WAITING_FOR_SYSTEM and ON, always silently; OFF is left
   * alone. From ON with system location now off, applying OFF sets OFF because the state is not
   * WAITING_FOR_SYSTEM.
   */
  public void refreshState() {
    if (this.state == State.WAITING_FOR_SYSTEM) {
      if (isSystemLocationEnabled()) {
        applyState(State.ON, true);
      }
    } else if (this.state == State.ON) {
      if (!isSystemLocationEnabled()) {
        applyState(State.OFF, true);
      } else {
        applyState(State.ON, true);
      }
    }
  }

  public void stop() {
    stopRequested = true;

    if (locationClient != null && locationClient.ˎ()) {
      locationClient.ˊ(this);
    }
  }

  synchronized public void connect() {
    logger.debug("connect()");

    if (locationClient != null && (locationClient.ˎ() || locationClient.ˏ())) {
      logger.info("location client is connected or connecting. Dropping connect()");
      return;
    }

    // Without a SUCCESS result no client is created, so later connect calls stop here again until
    // the check passes.
    int resultCode = GooglePlayServicesUtil.ˊ(context);
    if (resultCode != ConnectionResult.SUCCESS) {
      logger.error("Google Play Services unavailable, not starting.");
      return;
    }

    if (locationClient == null) {
      locationClient = new LocationClient(context, this, this);
    }

    // when connection is established, locationClient will dispatch onConnected
    locationClient.ˋ();
  }

  @Override public void onConnected(Bundle bundle) {
    logger.debug("onConnected()");

    // Reads the state at connection time, so a setLocationEnabled(false) made while connecting
    // takes effect here.
    if (state == State.ON) {
      locationClient.ˊ(locationRequest, this);
    } else {
      locationClient.ˊ(this);
    }
  }

  @Override public void onDisconnected() {
    logger.debug("onDisconnected()");
  }

  @Override public void onConnectionFailed(ConnectionResult connectionResult) {
    logger.error("Connection to Google Play Services failed: " + connectionResult);
  }

  @Override public void onLocationChanged(Location location) {
    // A fresh fix has an age near zero, so its saved accuracy is normally its own, capped at 3000.
    location.setAccuracy(computeAccuracy(location));
    preferences.saveLastKnownLocation(location);
  }

  @SuppressWarnings("deprecation") public boolean isSystemLocationEnabled() {
    // From API 19, LOCATION_MODE is read and a missing setting counts as enabled; earlier releases
    // count location as enabled when the allowed-providers string is non-empty.
    if (Build.VERSION.SDK_INT >= 19) {
      Integer mode = null;
      try {
        mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
      } catch (Settings.SettingNotFoundException e) {
        logger.warn(e);
      }

      return mode == null || mode != Settings.Secure.LOCATION_MODE_OFF;
    } else {
      String locationProviders =
          Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
      return !TextUtils.isEmpty(locationProviders);
    }
  }

  public Location getLocation() {
    logger.debug("getLocation() called");

    // Gives null for OFF and WAITING_FOR_SYSTEM, and for ON before any client has been built.
    if (state != State.ON || locationClient == null) {
      return null;
    }

    Location location = null;
    if (locationClient.ˎ()) {
      try {
        location = locationClient.ˊ();
      } catch (IllegalStateException e) {
        logger.error("locationClient is not connected", e);
      }
    } else {
      logger.info("LocationClient is not connected. Don't call getLastLocation(). Calling connect()");
      connect();
    }

    if (location == null) {
      logger.info("LastLocation is null");
      location = preferences.getLastKnownLocation();
      if (location != null) {
        // A stored fix is used only if it is at most three hours old; older ones yield null
        // instead of a stale position.
        if (isRecent(location)) {
          location.setAccuracy(computeAccuracy(location));
        } else {
          logger.info("location is not relevant");
          location = null;
        }
        if (location == null) {
          logger.info("no location available");
        } else {
          logger.info("location acquired from SharePreferences");
        }
      } else {
        logger.info("no location available");
      }
    } else {
      logger.info("location acquired from LocationClient");
    }

    if (location != null) {
      // The chosen fix is saved back, so a stored fix's accuracy keeps growing on each call as it
      // ages, up to 3000.
      location.setAccuracy(computeAccuracy(location));
      preferences.saveLastKnownLocation(location);
    }

    return location;
  }

  private boolean isRecent(Location location) {
    // Three hours is 10,800,000 ms; a fix timestamped in the future gives a negative difference
    // and counts as recent.
    return System.currentTimeMillis() - location.getTime() <= TimeUnit.HOURS.toMillis(3);
  }

  /**
   * Takes the larger of the fix's accuracy and 0.3 per whole second of age, capped at 3000; the
   * age is divided by 1000 as a long, so 10,999 ms counts as 10 s. Example: accuracy 20 at 100 s
   * old gives max(20, 30) = 30; at 3 hours, 10800 × 0.3 = 3240 is capped to 3000.
   */
  private float computeAccuracy(Location oldLocation) {
    float oldAccuracy = oldLocation.getAccuracy();
    long oldTime = oldLocation.getTime();
    float accuracy =
        Math.min(3000, Math.max(oldAccuracy, Math.abs((System.currentTimeMillis() - oldTime)) / 1000 * 0.3f));

    return accuracy;
  }

  public boolean isEnabled() {
    return state == State.ON;
  }

  /**
   * WAITING_FOR_SYSTEM means ON was requested while system location was off; isEnabled treats it
   * like OFF.
   */
  public enum State {
    OFF, WAITING_FOR_SYSTEM, ON
  }
}
