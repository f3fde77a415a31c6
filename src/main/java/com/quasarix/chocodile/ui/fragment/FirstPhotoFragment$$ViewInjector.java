/*
 * Binds the image, button, title and subtitle views of FirstPhotoFragment from a source view, and
 * nulls them all again in reset.
 */
package com.quasarix.chocodile.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasarix.chocodile.ui.view.CTAButton;
import com.quasarix.taptalk.R;

public class FirstPhotoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, FirstPhotoFragment target, Object source) {
    // Each lookup throws if its id is missing from the source, with the quoted field name in the
    // message.
    target.imageView = (ImageView) finder.findRequiredView(source, R.id.photo_add_image, "field 'imageView'");
    target.findFriendsBtn = (CTAButton) finder.findRequiredView(source, R.id.photo_add_button, "field 'findFriendsBtn'");
    target.titleView = (TextView) finder.findRequiredView(source, R.id.photo_add_title, "field 'titleView'");
    target.subtitleView = (TextView) finder.findRequiredView(source, R.id.photo_add_subtitle, "field 'subtitleView'");
  }

  /**
   * After this runs, code that still holds the fragment must check these fields for null, as the
   * entrance animation's end listener does.
   */
  public static void reset(FirstPhotoFragment target) {
    target.imageView = null;
    target.findFriendsBtn = null;
    target.titleView = null;
    target.subtitleView = null;
  }
}
