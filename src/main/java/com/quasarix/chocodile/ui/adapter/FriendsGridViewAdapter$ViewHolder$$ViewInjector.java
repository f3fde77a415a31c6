/*
 * Binds a grid holder's avatar image and name views by id, failing on a missing view, and nulls
 * both fields in reset.
 */
package com.quasarix.chocodile.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasarix.taptalk.R;

/**
 * Binds and resets the views of FriendsGridViewAdapter$ViewHolder
 */
public class FriendsGridViewAdapter$ViewHolder$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final FriendsGridViewAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_image, "field 'image'");
    target.image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.avatar_name, "field 'name'");
    target.name = (TextView) view;
  }

  public static void reset(FriendsGridViewAdapter.ViewHolder target) {
    target.image = null;
    target.name = null;
  }
}
