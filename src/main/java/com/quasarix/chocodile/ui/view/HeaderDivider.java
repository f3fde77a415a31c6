/*
 * Frame wrapping one divider view inflated from lv_item_header_divider. Callers change the
 * divider's height and visibility after construction.
 */
package com.quasarix.chocodile.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.taptalk.R;

public class HeaderDivider extends FrameLayout {

  private View dividerView;

  public HeaderDivider(Context context) {
    super(context);
    initView(context);
  }

  public HeaderDivider(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public HeaderDivider(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    ViewGroup insertPoint = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.lv_item_header_divider, this, true);
    // With attach set to true, inflate returns this frame, so the divider is its first child.
    dividerView = insertPoint.getChildAt(0);
  }

  public void setDividerSize(int dp) {
    // Full width and the dp height converted to pixels; the new params replace any margins from
    // the layout file.
    dividerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dpToPx(getContext(), dp)));
  }

  public void setDividerVisible(boolean visible) {
    // GONE frees the divider's space, whereas INVISIBLE would keep it.
    dividerView.setVisibility(visible ? VISIBLE : GONE);
  }
}
