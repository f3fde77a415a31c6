/*
 * CustomButton that is shown while GPS is reported off and hidden while it is on, and that asks
 * the location provider to enable location when clicked. Its visibility is driven by
 * LocationStateChangedEvent, received through a sticky event bus subscription while the view is
 * attached. Outside edit mode, construction injects the provider and bus from the hosting activity
 * before wiring the click.
 */
package com.quasarix.chocodile.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quasarix.chocodile.event.LocationStateChangedEvent;
import com.quasarix.chocodile.location.LocationProvider;
import com.quasarix.chocodile.ui.activity.InjectorActivity;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.apache.log4j.Logger;

public class LocationSwitcher extends CustomButton {

  /**
   * Five minutes, that is 300000 milliseconds.
   */
  public static final long DEFAULT_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(5);
  @Inject LocationProvider locationProvider;
  @Inject EventBus eventBus;
  private Logger logger = Logger.getLogger("LocationSwitcher");

  public LocationSwitcher(Context context) {
    super(context);
    initView(context);
  }

  public LocationSwitcher(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public LocationSwitcher(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  private void initView(Context context) {
    // In edit mode construction stops here, so there is no injection, no click listener and no
    // image.
    if (isInEditMode()) {
      return;
    }
    ((InjectorActivity) context).inject(this);

    setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        // Only ever asks for location to be enabled; the button hides once a later state event
        // reports GPS on.
        locationProvider.setLocationEnabled(true);
      }
    });
    setImageResource(R.drawable.location_off);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (!isInEditMode()) {
      // Sticky registration delivers the last posted LocationStateChangedEvent at once, so the
      // visibility matches the current state as soon as the view is attached.
      eventBus.registerSticky(this);
    }
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (!isInEditMode()) {
      if (eventBus.isRegistered(this)) {
        eventBus.unregister(this);
      }
    }
  }

  public void onEventMainThread(final LocationStateChangedEvent event) {
    logger.info("LocationStateChangedEvent() enabled = "+ event.gpsEnabled);
    // GONE when GPS is enabled, so the button takes no space in the layout.
    setVisibility(event.gpsEnabled ? View.GONE : View.VISIBLE);
  }
}
