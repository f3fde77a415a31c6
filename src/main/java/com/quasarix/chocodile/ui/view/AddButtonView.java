/*
 * Makes a text view act as a checkable toggle. Each click flips the checked flag. setChecked then
 * refreshes the drawable state, so checked-state colors and drawables apply, and it notifies the
 * single registered listener.
 */
package com.quasarix.chocodile.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

import com.quasarix.taptalk.R;

public class AddButtonView extends TextView implements Checkable {

  private OnCheckedChangeListener listener;

  public interface OnCheckedChangeListener {
    public void onCheckedChanged(boolean isChecked);
  }

  public AddButtonView(Context context) {
    super(context);
    initView();
  }

  public AddButtonView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public AddButtonView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  private void initView() {
    this.setClickable(true);
    // The color state list lets the text color follow the checked state that onCreateDrawableState
    // adds.
    this.setTextColor(getResources().getColorStateList(R.color.checkable_add_button_text));
  }

  @Override
  public boolean performClick() {
    // Toggles before super runs, so any OnClickListener invoked by super already sees the new
    // state.
    toggle();
    return super.performClick();
  }

  private boolean checked;

  @Override
  public void setChecked(boolean checked) {
    this.checked = checked;
    refreshDrawableState();

    // The listener fires on every setChecked call, even when the value is unchanged.
    if(listener != null){
      listener.onCheckedChanged(checked);
    }
  }

  @Override
  public boolean isChecked() {
    return this.checked;
  }

  @Override
  public void toggle() {
    setChecked(!checked);
  }

  private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

  @Override
  protected int[] onCreateDrawableState(int extraSpace) {
    // Reserves one extra slot, which mergeDrawableStates fills with state_checked when checked.
    // Without it the returned array would have no room for that state.
    final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
    if (isChecked()) {
      mergeDrawableStates(drawableState, CHECKED_STATE_SET);
    }
    return drawableState;
  }

  /**
   * Register a callback to be invoked when the checked state of this button
   * changes.
   *
   * @param listener the callback to call on checked state change
   */
  public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
    this.listener = listener;
  }
}
