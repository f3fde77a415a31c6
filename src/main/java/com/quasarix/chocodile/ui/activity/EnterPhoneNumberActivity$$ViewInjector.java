/*
 * Binds the phone-entry activity's four views and click handlers from a Butter Knife finder
 * source. The country and code labels both open the country list, and the verify button submits
 * the phone number. The input field gets no listener here. reset clears the view references.
 */
package com.quasarix.chocodile.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasarix.chocodile.ui.view.CTAButton;
import com.quasarix.taptalk.R;

public class EnterPhoneNumberActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.quasarix.chocodile.ui.activity.EnterPhoneNumberActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // a layout without this view breaks inject at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.enter_phone_number_country, "field 'countryView' and method 'showCountries'");
    target.countryView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View view) {
          target.showCountries();
        }
      });
    // The dial-code label opens the same country picker as the country name, so tapping either one
    // lets the user change region.
    view = finder.findRequiredView(source, R.id.enter_phone_number_code, "field 'codeView' and method 'showCountries'");
    target.codeView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View view) {
          target.showCountries();
        }
      });
    view = finder.findRequiredView(source, R.id.enter_phone_number_input, "field 'inputView'");
    target.inputView = (EditText) view;
    // The button is stored as CTAButton, so the view with this id must be that type or the cast
    // throws.
    view = finder.findRequiredView(source, R.id.enter_phone_number_verify_btn, "field 'submitPhoneBtn' and method 'submitPhone'");
    target.submitPhoneBtn = (CTAButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View view) {
          target.submitPhone();
        }
      });
  }
  /**
   * Only the view fields are cleared; the listeners stay attached to views that are still
   * inflated.
   */
  public static void reset(com.quasarix.chocodile.ui.activity.EnterPhoneNumberActivity target) {
    target.countryView = null;
    target.codeView = null;
    target.inputView = null;
    target.submitPhoneBtn = null;
  }
}
