/*
 * Binds FriendGridItemView's three overlay fields to the views with matching ids under source, and
 * clears them again. inject has to run after the avatar layout is inflated, because every lookup
 * is required; reset sets all three fields back to null.
 */
package com.quasarix.chocodile.ui.view;

import butterknife.ButterKnife;

import com.quasarix.taptalk.R;

public class FriendGridItemView$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent, and the quoted field name is used in that
   * failure's message.
   */
  public static void inject(ButterKnife.Finder finder, final com.quasarix.chocodile.ui.view.FriendGridItemView target, Object source) {
    target.processOverlayView = finder.findRequiredView(source, R.id.avatar_process_overlay, "field 'processOverlayView'");
    target.resultOverlayView = finder.findRequiredView(source, R.id.avatar_result_overlay, "field 'resultOverlayView'");
    target.gradientView = finder.findRequiredView(source, R.id.avatar_gradient, "field 'gradientView'");
  }

  public static void reset(com.quasarix.chocodile.ui.view.FriendGridItemView target) {
    target.processOverlayView = null;
    target.resultOverlayView = null;
    target.gradientView = null;
  }
}
