/*
 * White frame with horizontal padding that holds one label inflated from lv_item_friends_button
 * and draws the theme's selectable background as its foreground. The label's height, visibility
 * and text are changed through the three setters, which all act on the child found at
 * construction.
 */
package com.quasarix.chocodile.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.taptalk.R;

public class HeaderButton extends FrameLayout {

  private TextView labelView;

  public HeaderButton(Context context) {
    super(context);
    initView(context);
  }

  public HeaderButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public HeaderButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    ViewGroup insertPoint = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.lv_item_friends_button, this, true);
    // With attach set to true, inflate returns this frame, so the label is the frame's first
    // child, and that child must be a TextView.
    labelView = (TextView) insertPoint.getChildAt(0);
    setBackgroundColor(Color.parseColor("#ffffff"));
    final int padding = UiUtils.dpToPx(context, 16f);
    setPadding(padding, 0, padding, 0);
    // Reads selectableItemBackground from the current theme; the TypedArray is recycled right
    // after the drawable is taken out.
    final TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.selectableItemBackground});
    final Drawable foreground = a.getDrawable(0);
    a.recycle();
    setForeground(foreground);

    // Descendants cannot take focus, so focus stays on the frame and does not move into the label.
    setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
  }

  public void setButtonSize(int dp) {
    // New params give full width and the dp height converted to pixels, which drops any margins
    // the label had in the layout file.
    labelView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dpToPx(getContext(), dp)));
  }

  public void setButtonVisible(boolean visible) {
    // GONE also frees the label's space, so only the padded frame remains.
    labelView.setVisibility(visible ? VISIBLE : GONE);
  }

  public void setButtonText(String text) {
    labelView.setText(text);
  }
}
