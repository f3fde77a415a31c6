/*
 * Binds the username input view into EnterUsernameFragment and clears it again.
 */
package com.quasarix.chocodile.ui.fragment;

import android.widget.EditText;

import butterknife.ButterKnife;

import com.quasarix.taptalk.R;

public class EnterUsernameFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, EnterUsernameFragment target, Object source) {
    // Throws if the source has no username_input view, naming editText in the error.
    target.editText = (EditText) finder.findRequiredView(source, R.id.username_input, "field 'editText'");
  }

  public static void reset(EnterUsernameFragment target) {
    target.editText = null;
  }
}
