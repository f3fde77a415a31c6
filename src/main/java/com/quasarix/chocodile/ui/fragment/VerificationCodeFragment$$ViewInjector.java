/*
 * Binds VerificationCodeFragment's verificationCodeInput to the verification_code_input view in an
 * inflated layout, and reset clears that reference.
 */
package com.quasarix.chocodile.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.quasarix.taptalk.R;

public class VerificationCodeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.quasarix.chocodile.ui.fragment.VerificationCodeFragment target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing, so inject
    // never leaves the field null.
    view = finder.findRequiredView(source, R.id.verification_code_input, "field 'verificationCodeInput'");
    target.verificationCodeInput = (EditText) view;
  }

  public static void reset(com.quasarix.chocodile.ui.fragment.VerificationCodeFragment target) {
    target.verificationCodeInput = null;
  }
}
