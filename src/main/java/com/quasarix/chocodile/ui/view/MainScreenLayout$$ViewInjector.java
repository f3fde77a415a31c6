/*
 * Binds MainScreenLayout's top layout, friends grid and pins counter to the views with matching
 * ids under source, and inject fails when any of them is absent. reset sets all three back to
 * null. inject has to follow inflation of the main screen layout.
 */
package com.quasarix.chocodile.ui.view;

import butterknife.ButterKnife;

import com.quasarix.taptalk.R;

public class MainScreenLayout$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.quasarix.chocodile.ui.view.MainScreenLayout target, Object source) {
    target.topLayout = finder.findRequiredView(source, R.id.main_top_layout, "field 'topLayout'");
    target.friendsView = finder.findRequiredView(source, R.id.main_friends_grid, "field 'friendsView'");
    target.pinsCounterView = finder.findRequiredView(source, R.id.main_pins_counter, "field 'pinsCounterView'");
  }

  public static void reset(com.quasarix.chocodile.ui.view.MainScreenLayout target) {
    target.topLayout = null;
    target.friendsView = null;
    target.pinsCounterView = null;
  }
}
