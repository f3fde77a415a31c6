/*
 * Shows a one-time welcome dialog and records that the user has seen it. show adds the fragment
 * under the "welcome_fragment" tag only when no fragment has that tag and the static shown flag is
 * false. onCreateDialog injects dependencies, inflates the layout and builds a title-less Dialog
 * around it. Both the start button and view destruction reset the flag and mark FEATURE_WELCOME in
 * CoachMarkHelper, so leaving by any route counts as seen.
 */
package com.quasarix.chocodile.ui.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quasarix.chocodile.hepler.CoachMarkHelper;
import com.quasarix.chocodile.tracker.GlobalTracker;
import com.quasarix.chocodile.ui.activity.InjectorActivity;
import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.taptalk.R;

import javax.inject.Inject;

public class WelcomeFragment extends DialogFragment {

    // Guards against adding a second welcome dialog before the first one is gone
    private static boolean shown = false;

    @InjectView(R.id.welcome_subtitle)
    TextView subtitleView;

    @Inject
    CoachMarkHelper coachMarkHelper;

    @Inject
    GlobalTracker tracker;

    private View rootView;

    public static void show(FragmentManager fragmentManager) {
        // The tag lookup alone can miss a fragment whose add transaction is still pending; the
        // static flag covers that gap, so two quick calls produce only one dialog.
        if (fragmentManager.findFragmentByTag("welcome_fragment") == null && !shown) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(new WelcomeFragment(), "welcome_fragment");
            // Allows committing even after the activity has saved its state, which means the add
            // can be lost if the state is restored later.
            transaction.commitAllowingStateLoss();
            shown = true;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        InjectorActivity activity = (InjectorActivity) getActivity();
        activity.inject(this);

        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_welcome, null, false);
        ButterKnife.inject(this, rootView);

        // The helper gets the highlight color, the sentence and the two words within it to mark.
        SpannableString bodyContent = UiUtils.highlightText(getResources().getColor(R.color.highlight),
                "One-tap photo & video messaging", new String[]{"One-tap", "messaging"});
        subtitleView.setText(bodyContent);

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        return dialog;
    }

    @OnClick(R.id.welcome_start_btn)
    void startUsing() {
        // Clears the flag before dismissing, so show can add a new welcome dialog later.
        shown = false;
        coachMarkHelper.markShown(CoachMarkHelper.Feature.FEATURE_WELCOME);
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs however the dialog went away, including back or cancel, so the flag never stays
        // stuck at true. On the start button route, markShown is reached both here and in
        // startUsing.
        shown = false;
        ButterKnife.reset(this);
        coachMarkHelper.markShown(CoachMarkHelper.Feature.FEATURE_WELCOME);
    }
}
