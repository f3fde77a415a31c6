/*
 * Shows a full-screen preview dialog of a photo, with an animated entrance and a button that hands
 * the photo's media list on to an add-friend step. newInstance keeps the bitmap in a plain field
 * but puts the media list in the arguments, so after recreation only the list survives and the
 * dialog dismisses itself. Confirming posts AddFriendButtonClickedEvent with the media, while
 * cancelling deletes the media files instead. Either path marks the add-friend coach mark as
 * shown. onResume and onPause post matching events so other components can track whether the
 * preview is on screen.
 */
package com.quasarix.chocodile.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quasarix.chocodile.event.AddFriendButtonClickedEvent;
import com.quasarix.chocodile.event.FirstPhotoFragmentPausedEvent;
import com.quasarix.chocodile.event.FirstPhotoFragmentResumedEvent;
import com.quasarix.chocodile.hepler.CoachMarkHelper;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.tracker.GlobalTracker;
import com.quasarix.chocodile.ui.activity.InjectorActivity;
import com.quasarix.chocodile.ui.view.CTAButton;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FirstPhotoFragment extends DialogFragment {


  @InjectView(R.id.photo_add_image)
  ImageView imageView;
  @InjectView(R.id.photo_add_button)
  CTAButton findFriendsBtn;
  @InjectView(R.id.photo_add_title)
  TextView titleView;
  @InjectView(R.id.photo_add_subtitle)
  TextView subtitleView;

  /**
   * Inflated in onCreateDialog and used as the dialog's whole content.
   */
  private ViewGroup rootView;

  /**
   * Held only in memory, never in the arguments bundle.
   */
  private Bitmap bitmap;

  /**
   * Restored from the arguments in onCreate, so it survives recreation even when the bitmap does
   * not.
   */
  private ArrayList<Pin.MediumHolder> mediaHolders;

  @Inject
  EventBus eventBus;

  @Inject
  GlobalTracker tracker;

  @Inject
  CoachMarkHelper coachMarkHelper;

  public void show(FragmentManager manager) {
    FragmentTransaction transaction = manager.beginTransaction();
    transaction.add(this, "FirstPhotoFragment");
    // Committing with state loss allowed lets this run after the activity has saved its state,
    // though the transaction is then not restored.
    transaction.commitAllowingStateLoss();
  }

  public static FirstPhotoFragment newInstance(Bitmap bitmap, List<Pin.MediumHolder> list) {
    FirstPhotoFragment fragment = new FirstPhotoFragment();
    fragment.bitmap = bitmap;
    Bundle bundle = new Bundle();
    // The list is copied into a new ArrayList because putParcelableArrayList needs that type.
    bundle.putParcelableArrayList("extras_media", new ArrayList<Pin.MediumHolder>(list));
    fragment.setArguments(bundle);
    return fragment;
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The same list object is later passed on in AddFriendButtonClickedEvent or walked by
    // removeMediaFiles.
    mediaHolders = getArguments().getParcelableArrayList("extras_media");
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    ((InjectorActivity) getActivity()).inject(this);
    // Dependencies come from the hosting InjectorActivity and must be in place before tracker is
    // used on the next line.
    tracker.trackEvent("PreviewScreenFirstTime");
    tracker.trackScreen("Preview");

    Dialog dialog = new Dialog(getActivity());
    rootView = (ViewGroup) View.inflate(getActivity(), R.layout.fragment_photo_add, null);
    // Full-size layout params let the content fill the window, which is stretched to full size
    // below.
    rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    ButterKnife.inject(this, rootView);

    imageView.setImageBitmap(bitmap);

    CTAButton button = ButterKnife.findById(rootView, R.id.photo_add_button);
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Dropping the bitmap reference before dismissing releases it along with the preview.
        // dismissAllowingStateLoss does not trigger onCancel, so the media files are kept here and
        // passed on in the event rather than deleted.
        bitmap = null;
        dismissAllowingStateLoss();
        eventBus.post(new AddFriendButtonClickedEvent(mediaHolders));
        tracker.trackEvent("PreviewConfirm");
        coachMarkHelper.markShown(CoachMarkHelper.Feature.FEATURE_ADD_FRIEND);
      }
    });

    // The bitmap is not kept when the fragment is recreated
    if (bitmap == null) {
      // Building the dialog still continues afterwards so a Dialog can be returned.
      dismissAllowingStateLoss();
    }

    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window window = dialog.getWindow();
    // Translucent status bar flags exist from API 19 on; older versions skip them.
    if (Build.VERSION.SDK_INT >= 19) {
      window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

    }
    dialog.setContentView(rootView);

    // An ARGB colour whose alpha byte is below full, giving a translucent black backdrop behind
    // the photo.
    window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#B3000000")));
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    // Runs on every dialog creation, including one that was just dismissed because the bitmap was
    // null.
    playEntranceAnimation();

    return dialog;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Paired with the paused event in onPause, so listeners see matching resumed and paused
    // signals.
    eventBus.post(new FirstPhotoFragmentResumedEvent());
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
    // Reached on back press; a confirm via the button dismisses instead and never gets here.
    tracker.trackEvent("PreviewCancel");
    // Deleting on cancel only means the files are removed exactly when they are not handed on.
    removeMediaFiles();
    coachMarkHelper.markShown(CoachMarkHelper.Feature.FEATURE_ADD_FRIEND);
  }

  @Override
  public void onPause() {
    super.onPause();
    eventBus.post(new FirstPhotoFragmentPausedEvent());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.reset(this);
  }

  private void removeMediaFiles() {
    // Only holders reporting a file type are deleted; other media kinds are left alone.
    for (Pin.MediumHolder holder : mediaHolders) {
      if (holder.isFileType()) {
        holder.getFileMedia().getFile(getActivity()).delete();
      }
    }
  }

  private void playEntranceAnimation() {
    // Title and subtitle start invisible and fade in together over 300 ms after a 300 ms delay.
    titleView.setAlpha(0);
    subtitleView.setAlpha(0);
    titleView.animate().alpha(1f).setDuration(300).setStartDelay(300).setInterpolator(new LinearInterpolator()).start();
    subtitleView.animate().alpha(1f).setDuration(300).setStartDelay(300).setInterpolator(new LinearInterpolator()).start();


    // The image starts 30% larger and bounces down to normal size over 500 ms after the same 300
    // ms delay. The button stays hidden until that ends, about 800 ms in, then fades in over 200
    // ms.
    imageView.setScaleX(1.3f);
    imageView.setScaleY(1.3f);
    findFriendsBtn.setAlpha(0f);
    imageView.animate()
        .scaleX(1f)
        .scaleY(1f)
        .setDuration(500)
        .setStartDelay(300)
        .setInterpolator(new BounceInterpolator())
        .setListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            // The view may already have been reset to null in onDestroyView if the dialog closed
            // before the bounce finished.
            if (findFriendsBtn != null) {
              findFriendsBtn.animate().alpha(1f).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
            }
          }
        })
        .start();

  }

}
