/*
 * Splits the screen vertically: the top layout gets a height equal to the offered width, and the
 * friends grid gets whatever height remains. Every measure pass with a nonzero size also stores
 * that size through the injected Preferences. Construction needs an InjectorActivity context, and
 * preferences are injected before the layout is inflated and its views bound.
 */
package com.quasarix.chocodile.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quasarix.chocodile.model.ScreenSize;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.ui.activity.InjectorActivity;
import com.quasarix.taptalk.R;

import javax.inject.Inject;

/**
 * Wrapping layout whose children are sized based on the measured screen size.
 */
public class MainScreenLayout extends RelativeLayout {

  @Inject Preferences preferences;

  @InjectView(R.id.main_top_layout)
  View topLayout;
  @InjectView(R.id.main_friends_grid)
  View friendsView;
  @InjectView(R.id.main_pins_counter)
  View pinsCounterView;

  public MainScreenLayout(Context context) {
    super(context);
    initView(context);
  }

  public MainScreenLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public MainScreenLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  private void initView(Context context) {
    ((InjectorActivity) context).inject(this);
    // Inflates into this layout, after which ButterKnife.inject can find the three child views.
    inflate(context, R.layout.layout_main_screen, this);
    ButterKnife.inject(this);
  }

  @Override protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    final ScreenSize screenSize = new ScreenSize();
    final int width = MeasureSpec.getSize(widthMeasureSpec);
    final int height = MeasureSpec.getSize(heightMeasureSpec);
    // A zero width or height is not saved, so an empty or unspecified spec never overwrites a
    // stored size.
    if (width != 0 && height != 0) {
      screenSize.width = width;
      screenSize.height = height;
      preferences.saveScreenSize(screenSize);
    }

    // Example: a 1080 x 1920 spec makes the top layout 1080 px tall and the friends grid 1920 -
    // 1080 = 840 px.
    LayoutParams topLayoutParams = (LayoutParams) topLayout.getLayoutParams();
    topLayoutParams.height = width;

    LayoutParams friendsViewParams = (LayoutParams) friendsView.getLayoutParams();
    friendsViewParams.height = height - width;
    // The heights are set before super.onMeasure, so this same pass already measures the children
    // with them.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
