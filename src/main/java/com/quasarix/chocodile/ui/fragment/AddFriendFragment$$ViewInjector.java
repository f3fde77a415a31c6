/*
 * Binds and clears AddFriendFragment's username field: inject looks up the required view by id in
 * the given source, and reset sets it to null.
 */
package com.quasarix.chocodile.ui.fragment;

import android.widget.EditText;

import butterknife.ButterKnife;

import com.quasarix.taptalk.R;

public class AddFriendFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddFriendFragment target, Object source) {
    target.usernameView = (EditText) finder.findRequiredView(source, R.id.add_friend_input, "field 'usernameView'");
  }

  public static void reset(AddFriendFragment target) {
    target.usernameView = null;
  }
}
