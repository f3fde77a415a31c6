/*
 * Header strip of the main screen. It inflates layout_main_top, binds its six views and pushes the
 * inbox container, menu button and status text down by the status bar height plus a small gap. The
 * location button, pins counter and retry button keep the margins from the layout file.
 */
package com.quasarix.chocodile.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.taptalk.R;

public class MainScreenTopLayout extends RelativeLayout {

  @InjectView(R.id.main_location_switcher)
  View locationButton;
  @InjectView(R.id.main_menu)
  View mainMenuButton;
  @InjectView(R.id.main_pins_counter)
  View pinsCounterView;
  @InjectView(R.id.main_progress_text)
  View statusView;
  @InjectView(R.id.main_retry_send)
  View retryButton;
  @InjectView(R.id.inbox_container)
  View inboxContainer;

  public MainScreenTopLayout(Context context) {
    super(context);
    initView(context);
  }

  public MainScreenTopLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public MainScreenTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.layout_main_top, this, true);
    // Binding has to follow inflation, because addTopMargin below reads the bound views' layout
    // params.
    ButterKnife.inject(this);

    // Status bar height, falling back to 25dp, plus 5dp spacing
    int topMargin = UiUtils.getStatusBarHeight(getContext());
    // A zero result is replaced by 25dp converted to pixels; for example, a 72 px status bar plus
    // a 5dp gap that converts to 15 px gives an 87 px shift.
    if (topMargin == 0) {
      topMargin = UiUtils.dpToPx(context, 25f);
    }
    topMargin += UiUtils.dpToPx(context, 5f);
    // The shift is added once per construction, on top of each view's own top margin.
    addTopMargin(inboxContainer, topMargin);
    addTopMargin(mainMenuButton, topMargin);
    addTopMargin(statusView, topMargin);
  }

  /**
   * Adds to the existing top margin instead of replacing it and keeps the other three margins; the
   * cast requires the view's params to be RelativeLayout params.
   */
  private static void addTopMargin(View view, int margin) {
    LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
    layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin + margin, layoutParams.rightMargin, layoutParams.bottomMargin);
  }
}
