/*
 * Binds the avatar, display name, username and blocked-label views of a FriendsAdapter.ViewHolder
 * by id, failing with the quoted field description if a required view is missing. reset sets those
 * four fields back to null.
 */
package com.quasarix.chocodile.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasarix.taptalk.R;

/**
 * Binds and resets the views of FriendsAdapter$ViewHolder
 */
public class FriendsAdapter$ViewHolder$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final FriendsAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_image, "field 'avatar'");
    target.avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.friend_display_name, "field 'displayName'");
    target.displayName = (TextView) view;
    view = finder.findRequiredView(source, R.id.friend_username, "field 'username'");
    target.username = (TextView) view;
    view = finder.findRequiredView(source, R.id.friend_blocked_label, "field 'blockedLabelView'");
    target.blockedLabelView = (TextView) view;
  }

  public static void reset(FriendsAdapter.ViewHolder target) {
    target.avatar = null;
    target.displayName = null;
    target.username = null;
    target.blockedLabelView = null;
  }
}
