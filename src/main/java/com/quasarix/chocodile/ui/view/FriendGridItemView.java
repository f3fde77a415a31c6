/*
 * Grid cell that inflates the friend avatar layout and shows its state through two overlay views.
 * The process overlay is tinted for highlight, recording or processing, and the result overlay is
 * faded after a result. Each overlay has one animator, created at construction and restarted by
 * the start methods, which first reset the overlay to full opacity. The gradient view's top margin
 * follows the measured height.
 */
package com.quasarix.chocodile.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.taptalk.R;

public class FriendGridItemView extends RelativeLayout implements GridItemView {

  @InjectView(R.id.avatar_process_overlay) View processOverlayView;
  @InjectView(R.id.avatar_result_overlay) View resultOverlayView;
  @InjectView(R.id.avatar_gradient) View gradientView;
  /**
   * Built once in initView by UiUtils.fadeOut on the process overlay, then restarted on each
   * startProcessAnimation call.
   */
  private ObjectAnimator processAnimator;
  private ObjectAnimator resultAnimator;
  /**
   * Resource color read once at construction and reused by every showRecording call.
   */
  private int recordingColor;
  private int defaultOverlayColor;

  public FriendGridItemView(Context context) {
    super(context);
    initView(context);
  }

  public FriendGridItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public FriendGridItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    // Inflation has to come before ButterKnife.inject, because the injected fields are looked up
    // among the children just inflated, and the animators below need those fields.
    inflate(context, R.layout.layout_friend_avatar, this);
    ButterKnife.inject(this);
    processAnimator = UiUtils.fadeOut(processOverlayView);
    resultAnimator = UiUtils.fadeOut(resultOverlayView);
    recordingColor = getResources().getColor(R.color.friends_grid_video_recording);
    defaultOverlayColor = Color.WHITE;
    setLayerType(View.LAYER_TYPE_HARDWARE, null);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    LayoutParams layoutParams = (LayoutParams) gradientView.getLayoutParams();
    // Puts the gradient at 30% of the offered height, with the int cast truncating: a 300 px
    // height gives a 90 px top margin, and a 301 px height gives 90 as well.
    layoutParams.topMargin = (int) (MeasureSpec.getSize(heightMeasureSpec) * 0.3);
  }

  @Override public void highlight() {
    processOverlayView.setBackgroundColor(getResources().getColor(R.color.button_pressed));
    processOverlayView.setAlpha(1f);
  }

  @Override public void hideOverlay() {
    // Only the alpha is cleared here; a running processAnimator is not stopped.
    processOverlayView.setAlpha(0f);
  }

  @Override public void showRecording() {
    processOverlayView.setBackgroundColor(recordingColor);
    processOverlayView.setAlpha(1f);
  }

  @Override public void startProcessAnimation() {
    // Opacity and white are set before start, so every run begins from a fully opaque white
    // overlay, whatever highlight or showRecording left behind.
    processOverlayView.setAlpha(1f);
    processOverlayView.setBackgroundColor(defaultOverlayColor);
    processAnimator.start();
  }

  @Override public void startResultAnimation() {
    resultOverlayView.setAlpha(1f);
    resultAnimator.start();
  }
}
