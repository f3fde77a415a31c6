/*
 * Binds six fields of MainScreenTopLayout to the views found by id under source: the location
 * switcher, menu button, pins counter, status text, retry button and inbox container. A missing id
 * is an error. reset sets all six back to null, so it may only run once the views are no longer
 * used.
 */
package com.quasarix.chocodile.ui.view;

import butterknife.ButterKnife;

import com.quasarix.taptalk.R;

public class MainScreenTopLayout$$ViewInjector {
  /**
   * The quoted string names the field in the error raised when the view is missing.
   */
  public static void inject(ButterKnife.Finder finder, final com.quasarix.chocodile.ui.view.MainScreenTopLayout target, Object source) {
    target.locationButton = finder.findRequiredView(source, R.id.main_location_switcher, "field 'locationButton'");
    target.mainMenuButton = finder.findRequiredView(source, R.id.main_menu, "field 'mainMenuButton'");
    target.pinsCounterView = finder.findRequiredView(source, R.id.main_pins_counter, "field 'pinsCounterView'");
    target.statusView = finder.findRequiredView(source, R.id.main_progress_text, "field 'statusView'");
    target.retryButton = finder.findRequiredView(source, R.id.main_retry_send, "field 'retryButton'");
    target.inboxContainer = finder.findRequiredView(source, R.id.inbox_container, "field 'inboxContainer'");
  }

  public static void reset(com.quasarix.chocodile.ui.view.MainScreenTopLayout target) {
    target.locationButton = null;
    target.mainMenuButton = null;
    target.pinsCounterView = null;
    target.statusView = null;
    target.retryButton = null;
    target.inboxContainer = null;
  }
}
