/*
 * Wires WelcomeFragment's views: it binds subtitleView and routes clicks on the start button to
 * startUsing. reset nulls only subtitleView, while the click listener stays on the button view
 * itself.
 */
package com.quasarix.chocodile.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasarix.taptalk.R;

public class WelcomeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.quasarix.chocodile.ui.fragment.WelcomeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.welcome_subtitle, "field 'subtitleView'");
    target.subtitleView = (TextView) view;
    // The view is required here too, so a layout without welcome_start_btn fails during inject
    // instead of silently lacking the handler.
    view = finder.findRequiredView(source, R.id.welcome_start_btn, "method 'startUsing'");
    // The listener captures target, which is why the parameter is final.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.startUsing();
      }
    });
  }

  public static void reset(com.quasarix.chocodile.ui.fragment.WelcomeFragment target) {
    target.subtitleView = null;
  }
}
