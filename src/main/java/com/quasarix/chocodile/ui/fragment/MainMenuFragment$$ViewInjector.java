/*
 * Binds and releases the four header views of MainMenuFragment for ButterKnife. inject looks up
 * each view by resource ID in source and casts it into the matching field, and reset sets those
 * fields back to null.
 */
package com.quasarix.chocodile.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasarix.taptalk.R;

public class MainMenuFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MainMenuFragment target, Object source) {
    View view;
    // findRequiredView fails if the ID is absent from source, and the quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.avatar_image, "field 'imageView'");
    target.imageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.avatar_name, "field 'displayNameView'");
    target.displayNameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.main_menu_username, "field 'usernameView'");
    target.usernameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.main_menu_build_number, "field 'buildNumberView'");
    target.buildNumberView = (TextView) view;
  }

  public static void reset(MainMenuFragment target) {
    target.imageView = null;
    target.displayNameView = null;
    target.usernameView = null;
    target.buildNumberView = null;
  }
}
