/*
 * Shows a sign-in dialog that asks for a username or email and starts verification through
 * Backbone. onCreateDialog injects dependencies from the hosting InjectorActivity and binds the
 * input view. It then wires the buttons: confirming trims the text, picks a request method by
 * whether it holds an @, posts a ShowProgressDialogCommand and logs an event, while cancelling
 * only logs. The hosting activity must be an InjectorActivity, or the cast fails.
 */
package com.quasarix.chocodile.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quasarix.chocodile.command.ShowProgressDialogCommand;
import com.quasarix.chocodile.job.master.Backbone;
import com.quasarix.chocodile.tracker.GlobalTracker;
import com.quasarix.chocodile.ui.activity.InjectorActivity;
import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class EnterUsernameFragment extends DialogFragment {

  @Inject
  EventBus eventBus;
  @Inject
  Backbone backbone;
  @Inject
  GlobalTracker tracker;

  @InjectView(R.id.username_input) EditText editText;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    ((InjectorActivity) getActivity()).inject(this);

    // editText stays null until ButterKnife.inject runs, so this must come before the focus
    // listener is set below.
    View view = View.inflate(getActivity(), R.layout.fragment_sign_in_username, null);
    ButterKnife.inject(this, view);

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle("Enter Your Username or Email")
        .setView(view).setPositiveButton("Sign In", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Surrounding spaces are dropped, so "  a@b  " is sent as "a@b".
            String input = editText.getText().toString().trim();
            // Any text containing an @ takes the alternate request, so "a@b" goes there while
            // "alice" goes to requestVerificationCode.
            if (input.contains("@")) {
              backbone.requestVerificationCodeAlternate(input);
            } else {
              backbone.requestVerificationCode(input);
            }
            // Posted after either request call, whichever branch ran.
            eventBus.post(new ShowProgressDialogCommand());
            tracker.trackEvent("WelcomeSignInAlertConfirm");
          }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            tracker.trackEvent("WelcomeSignInAlertCancel");
          }
        });

    // Show the soft keyboard once the input gains focus
    editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus does anything; losing focus leaves the window's keyboard mode as it
        // was.
        if (hasFocus) {
          getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
      }
    });

    AlertDialog alertDialog = builder.create();
    // Touches outside the dialog do not close it, so it closes through its buttons or back.
    alertDialog.setCanceledOnTouchOutside(false);
    UiUtils.bindButtonToNonEmptyText(alertDialog, AlertDialog.BUTTON_POSITIVE, editText);

    return alertDialog;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Sets editText back to null once the dialog's view is destroyed.
    ButterKnife.reset(this);
  }
}
