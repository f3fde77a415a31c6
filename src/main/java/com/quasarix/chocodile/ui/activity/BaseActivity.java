/*
 * Abstract base for the app's activities: it builds an activity-scoped Dagger graph, injects
 * shared services, and manages cross-screen UI. Resume and pause track a resumed flag, cancel
 * notifications and post commands that stop or resume location collection. Handlers named
 * onEvent... react to bus commands by adding or removing tagged dialog fragments, showing
 * feedback, or syncing pins on a push. The class also turns off transition animations by default,
 * toggles fullscreen flags and shows one coach-mark overlay at a time.
 */
package com.quasarix.chocodile.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.quasarix.chocodile.App;
import com.quasarix.chocodile.command.CancelLocationCollectionStop;
import com.quasarix.chocodile.command.HideProgressDialogCommand;
import com.quasarix.chocodile.command.ShowBackendDialogCommand;
import com.quasarix.chocodile.command.ShowProgressDialogCommand;
import com.quasarix.chocodile.command.StopLocationCollectionCommand;
import com.quasarix.chocodile.event.FriendSuggestionFailedEvent;
import com.quasarix.chocodile.event.FriendSuggestionSucceedEvent;
import com.quasarix.chocodile.event.PushNotificationEvent;
import com.quasarix.chocodile.hepler.CoachMarkHelper;
import com.quasarix.chocodile.job.master.Backbone;
import com.quasarix.chocodile.module.ActivityModule;
import com.quasarix.chocodile.rest.model.DeviceShowResponse;
import com.quasarix.chocodile.ui.view.CoachMarkView;
import com.quasarix.chocodile.util.CrashListener;
import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.chocodile.util.Utils;
import com.quasarix.taptalk.R;

import dagger.ObjectGraph;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.UpdateManager;

import org.apache.log4j.Logger;

public abstract class BaseActivity extends Activity implements InjectorActivity, CoachMarkView.OnCoachMarkDismissListener {
    private Logger log = Logger.getLogger("BaseActivity");

    /**
     * Activity-scoped graph built in onCreate and cleared in onDestroy; inject fails while it is
     * null.
     */
    private ObjectGraph objectGraph;

    /**
     * Filled by BaseActivity$$InjectAdapter through objectGraph.inject; package-private so that
     * the adapter can assign them.
     */
    @Inject NotificationManager notificationManager;
    @Inject EventBus eventBus;
    @Inject CrashListener crashListener;
    @Inject CoachMarkHelper coachMarkHelper;
    @Inject Backbone backbone;

    /**
     * True between onResume and onPause. Handlers use it to act only while this screen is in the
     * foreground.
     */
    private boolean resumed;
    /**
     * Holds the Play Services error dialog so that repeated resumes do not stack a second one.
     */
    private Dialog errorDialog;
    protected CoachMarkView coachMark;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Extends the application graph with this activity's modules; subclasses add theirs by
        // overriding getModules.
        objectGraph = ((App) getApplication()).getObjectGraph().plus(getModules().toArray());
        objectGraph.inject(this);

        if ("taptalk".contains("chocodile")) {
            int key = encodedBytes[10] - 1;
            UpdateManager.register(this, decodeText(key, key, key).intern());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set before the other resume work, so isActivityResumed() is already true for events
        // handled during that work.
        resumed = true;
        checkPlayServices();
        // Clears every notification the app has posted each time any screen comes to the
        // foreground.
        notificationManager.cancelAll();
        if (!"taptalk".contains("twinkie")) {
            int key = encodedBytes[10] - 1;
            CrashManager.register(this, decodeText(key, key, key).intern(), new CrashListener(this));
        }
        // Paired with the StopLocationCollectionCommand posted in onPause.
        eventBus.post(new CancelLocationCollectionStop());
    }

    protected void checkPlayServices() {
        // Skips the whole check when Utils.isGenymotion returns true.
        if (Utils.isGenymotion()) {
            return;
        }

        int ec = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (ec != ConnectionResult.SUCCESS) {
            log.error("Google Play Services is not available");
            if (GooglePlayServicesUtil.isUserRecoverableError(ec)) {
                log.info("Google Play Services has recoverable error");
                // A new dialog is built only when none is showing; request code 9000 is passed to
                // the Play Services error dialog.
                if (errorDialog == null || !errorDialog.isShowing()) {
                    errorDialog = GooglePlayServicesUtil.getErrorDialog(ec, this, 9000);
                    // Dismissing the error dialog closes the activity, so the user cannot go on
                    // without resolving the error.
                    errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    });
                    errorDialog.show();
                }
            } else {
                Logger.getLogger("BaseActivity").info("This device is not supported.");
                // A non-recoverable error closes the activity without showing any dialog.
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        eventBus.post(new StopLocationCollectionCommand());
    }

    @Override
    protected void onDestroy() {
        // Dropping the graph reference releases the activity-scoped objects; inject must not be
        // called after this.
        objectGraph = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The override runs after the super call, which is the point where
        // overridePendingTransition(0, 0) takes effect to remove the animation.
        if (!shouldAnimateTransition()) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        if (!shouldAnimateTransition()) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (!shouldAnimateTransition()) {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * The default of false disables transition animations for back, start and finish; a subclass
     * returns true to keep the animations.
     */
    protected boolean shouldAnimateTransition() {
        return false;
    }

    protected List<Object> getModules() {
        return Arrays.<Object>asList(new ActivityModule(this));
    }

    @Override
    public void inject(Object object) {
        // Lets fragments and views be injected from this activity's graph.
        objectGraph.inject(object);
    }

    public void onEventMainThread(ShowBackendDialogCommand event) {
        log.debug("onEventMainThread");
        FragmentManager fm = getFragmentManager();
        // Don't show the dialog again if it is already shown.
        Fragment errorFragment = fm.findFragmentByTag("backend_dialog");
        if(errorFragment != null && errorFragment.isAdded()) return;
        // commitAllowingStateLoss avoids the exception a normal commit throws after the activity
        // state has been saved.
        fm.beginTransaction().add(BackendFragment.newInstance(event.message), "backend_dialog").commitAllowingStateLoss();
    }

    public void onEventMainThread(ShowProgressDialogCommand event) {
        FragmentManager fm = getFragmentManager();
        Fragment errorFragment = fm.findFragmentByTag("progress_dialog");
        // Adds the progress dialog only when none is attached under the tag, so repeated commands
        // show one dialog.
        if(errorFragment == null || !errorFragment.isAdded()) {
            fm.beginTransaction().add(new ProgressFragment(), "progress_dialog").commitAllowingStateLoss();
        }
    }

    /**
     * Plain onEvent runs on the posting thread, which cancelEventDelivery needs. A resumed screen
     * consumes the push: it removes the sticky copy, stops further delivery, then syncs pins.
     */
    public void onEvent(PushNotificationEvent event) {
        if (isActivityResumed()) {
            eventBus.removeStickyEvent(event);
            eventBus.cancelEventDelivery(event);

            backbone.syncPins();
        }
    }

    public void onEventMainThread(HideProgressDialogCommand event) {
        FragmentManager fm = getFragmentManager();
        Fragment errorFragment = fm.findFragmentByTag("progress_dialog");
        // Removing nothing is a no-op: a hide without a matching show does nothing.
        if(errorFragment != null && errorFragment.isAdded()) {
            fm.beginTransaction().remove(errorFragment).commitAllowingStateLoss();
        }
    }

    public void onEventMainThread(FriendSuggestionSucceedEvent event) {
        if (isActivityResumed()) {
            Toast.makeText(this, "Suggestion successfully sent", Toast.LENGTH_SHORT).show();
        }
    }

    public void onEventMainThread(FriendSuggestionFailedEvent event) {
        if (isActivityResumed()) {
            UiUtils.showAlertDialog(getFragmentManager(),
                getString(R.string.error_generic_title),
                getString(R.string.error_generic_msg));
        }
    }

    public boolean isActivityResumed() {
        return resumed;
    }

    public void setFullscreen(boolean fullscreen) {
        // The system UI flags exist from API 16, so older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= 16) {
            // LAYOUT_FULLSCREEN is always set, so content lays out under the status bar.
            // FULLSCREEN is added only when true, which also hides the bar.
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (fullscreen) {
                flags = flags | View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    public CoachMarkView showCoachMark(CharSequence text, Point focusPoint, boolean justFirstTime) {
        // One view is reused until dismissal; a show during an active coach mark replaces its text
        // and focus point.
        if (coachMark == null) {
            coachMark = new CoachMarkView(this);
            coachMark.setOnCoachMarkDismissListener(this);
        }

        int delay;
        if (justFirstTime) {
            // The first-time form waits 6000 ms before appearing; otherwise it shows at once.
            delay = 6000;
        } else {
            delay = 0;
        }
        coachMark.setText(text);
        coachMark.setFocusPoint(focusPoint);

        ViewGroup parent = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        coachMark.showWithDelay(parent, delay);
        return coachMark;
    }

    public void hideCoachMark() {
        if (coachMark != null)
            coachMark.dismiss(false);
    }

    @Override
    public void onDismiss(CoachMarkView coachMarkView, boolean userInitiated) {
        // Only a user dismissal records the feature as seen; hideCoachMark passes false, so the
        // mark can show again.
        if (userInitiated)
            coachMarkHelper.markShown(coachMarkView.feature);

        // Cleared so that the next showCoachMark builds a new view.
        coachMark = null;
    }

    public static class BackendFragment extends DialogFragment {
        private static String extrasKey = "extras_message";

        private DeviceShowResponse.Settings.Message message;

        public static BackendFragment newInstance(DeviceShowResponse.Settings.Message message) {
            BackendFragment fragment = new BackendFragment();
            Bundle args = new Bundle();
            // The message goes into the arguments bundle so that it is restored when the fragment
            // is recreated.
            args.putSerializable(extrasKey, message);
            fragment.setArguments(args);
            return fragment;
        }


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            message = (DeviceShowResponse.Settings.Message) getArguments().getSerializable(extrasKey);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(message.title);
            builder.setMessage(message.body);
            builder.setPositiveButton(message.button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The positive button opens the message's URL with ACTION_VIEW.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message.url)));
                }
            });
            // A mandatory message offers no cancel button and cannot be dismissed by back or an
            // outside tap.
            if (!message.mandatory) {
                builder.setNegativeButton(getString(android.R.string.cancel), null);
                setCancelable(true);
            } else {
                setCancelable(false);
            }
            return builder.create();
        }
    }

    public static class ProgressFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            View view = View.inflate(getActivity(), R.layout.progress_dialog, null);
            Dialog dialog = new Dialog(getActivity());
            // Color 0 gives a fully transparent window, so only the inflated layout is seen.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // requestFeature must come before setContentView; Android throws if it is called after
            // the content is set.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.setContentView(view);
            // The dialog cannot be cancelled by the user; it goes away only through
            // HideProgressDialogCommand.
            setCancelable(false);
            return dialog;
        }
    }

    private static String decodeText(int temp, int temp1, int temp2) {
        byte byBuf[] = new byte[32 + 4 * temp1];
        int s = byBuf.length - 1;
        int i = 3 - 2 * temp2;
        byte[] asbSuitesTemp = encodedBytes;
        int j = -1;
        int temp3 = 50 - 4 * temp;

        do {
            if (asbSuitesTemp == null)
                temp3 = i + s;
            byBuf[++j] = (byte) temp3;
            if (j == s)
                break;
            i++;
            temp3 += asbSuitesTemp[i];
        } while (true);

        return new String(byBuf, 0);
    }

    private static final byte[] encodedBytes = {44, -62, -2, -47, 5, 47, -4, -47, 6, -9, 1, 1, 6, -4, 50, -54, 51, -42, -3, 43, 2, -51, 54, -52, 49, -49, 49, -49, 1, 49, -47, 46, -48, 50, -50};
    private static int seed = 249;
}
