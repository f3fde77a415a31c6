/*
 * Large progress spinner, measured at a fixed 40dp, that stays invisible until an
 * AssetsLoadingEvent arrives and hides again on an AssetsNotLoadingEvent. The event bus is
 * injected from the hosting activity at construction, and the view subscribes only while attached
 * to a window, so it misses events posted while detached. Edit mode skips both injection and
 * subscription.
 */
package com.quasarix.chocodile.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.quasarix.chocodile.event.AssetsLoadingEvent;
import com.quasarix.chocodile.event.AssetsNotLoadingEvent;
import com.quasarix.chocodile.ui.activity.InjectorActivity;
import com.quasarix.chocodile.util.UiUtils;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class LoadingAssetsView extends ProgressBar {

  @Inject EventBus eventBus;

  public LoadingAssetsView(Context context) {
    super(context);
    initView(context);
  }

  public LoadingAssetsView(Context context, AttributeSet attrs) {
    // Passes the large progress bar style as the default style attribute.
    super(context, attrs, android.R.attr.progressBarStyleLarge);
    initView(context);
  }

  public LoadingAssetsView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, android.R.attr.progressBarStyleLarge);
    initView(context);
  }

  private void initView(Context context) {
    // Outside edit mode the context must be an InjectorActivity or the cast fails; in edit mode
    // eventBus stays null.
    if (!isInEditMode()) {
      ((InjectorActivity) context).inject(this);
    }
    // Starts hidden, so nothing spins before the first loading event.
    setVisibility(View.INVISIBLE);
  }

  @Override protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The parent's specs are ignored: both sides are measured as exactly the pixel size dpToPx
    // gives for 40dp.
    int size = UiUtils.dpToPx(getContext(), 40f);
    int spec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    super.onMeasure(spec, spec);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (!isInEditMode()) {
      eventBus.register(this);
    }
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // The isRegistered check avoids unregistering a view that never registered.
    if (!isInEditMode() && eventBus.isRegistered(this)) {
      eventBus.unregister(this);
    }
  }

  public void onEventMainThread(AssetsLoadingEvent event) {
    // Already visible means there is nothing to change, so setVisibility is skipped.
    if (getVisibility() == View.VISIBLE) {
      return;
    }
    setVisibility(View.VISIBLE);
  }

  public void onEventMainThread(AssetsNotLoadingEvent event) {
    // Same early return for the hidden case.
    if (getVisibility() == View.INVISIBLE) {
      return;
    }
    setVisibility(View.INVISIBLE);
  }
}
