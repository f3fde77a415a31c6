/*
 * Binds and clears the pager field of FriendsFragment: inject looks up the required view with id
 * main_friends_grid in the given source and casts it to CustomViewPager, and reset sets the field
 * back to null.
 */
package com.quasarix.chocodile.ui.fragment;

import butterknife.ButterKnife;

import com.quasarix.chocodile.ui.view.CustomViewPager;
import com.quasarix.taptalk.R;

public class FriendsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.quasarix.chocodile.ui.fragment.FriendsFragment target, Object source) {
    target.friendsViewPager = (CustomViewPager) finder.findRequiredView(source, R.id.main_friends_grid, "field 'friendsViewPager'");
  }

  public static void reset(com.quasarix.chocodile.ui.fragment.FriendsFragment target) {
    target.friendsViewPager = null;
  }
}
