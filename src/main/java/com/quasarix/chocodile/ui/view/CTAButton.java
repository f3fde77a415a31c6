/*
 * Draws a call-to-action button whose colors, background pair and trailing arrow come from a Mode
 * set in XML or by setMode. It tracks its own pressed flag from touch events to swap between
 * normal and highlighted backgrounds. When progress is enabled it shows a spinner in the arrow's
 * place and blocks touches on the whole activity window. applyMode fills in the per-mode fields,
 * and updateState then applies them together with the pressed and progress state.
 */
package com.quasarix.chocodile.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarix.chocodile.R;
import com.quasarix.chocodile.util.UiUtils;

public class CTAButton extends RelativeLayout {

  public enum Mode {
    PRIMARY,
    SECONDARY,
    NEXT,
    INFO,
    ERROR
  }

  /**
   * Pairs the normal and pressed background resource ids. updateState chooses between them by the
   * pressed flag.
   */
  public class Selector {
    int normalDrawable;
    int pressedDrawable;

    public Selector(int normalDrawable, int pressedDrawable) {
      this.normalDrawable = normalDrawable;
      this.pressedDrawable = pressedDrawable;
    }
  }

  private TextView textView;
  private ImageView arrowView;
  private ProgressBar progressBar;
  private Selector selector;
  private int textColor;
  /**
   * -1 means no size came from XML, and init then falls back to 20sp.
   */
  private int textSize = -1;
  private Mode mode = Mode.PRIMARY;
  private boolean progressEnabled;
  private boolean pressed;

  public CTAButton(Context context) {
    super(context);
    init(context, null);
  }

  public CTAButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public CTAButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    String text = null;

    if (attrs != null) {
      TypedArray a = context.getTheme().obtainStyledAttributes(
          attrs,
          R.styleable.CTAButton,
          0, 0);

      try {
        // styleable indices: 0 = mode, 1 = text, 2 = text size
        mode = Mode.values()[a.getInteger(0, 0)];
        text = a.getString(1);
        textSize = a.getDimensionPixelSize(2, -1);
      } finally {
        a.recycle();
      }
    }

    textView = new TextView(context);
    LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    // The 30dp side margins keep the centered text clear of the arrow and spinner on the right.
    textParams.leftMargin = textParams.rightMargin = UiUtils.dpToPx(context, 30);
    textView.setText(text);

    if (textSize != -1) {
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    } else {
      // setTextSize(float) is in sp.
      textView.setTextSize(20.0f);
    }

    this.addView(textView, textParams);
    textView.setGravity(Gravity.CENTER);

    arrowView = new ImageView(context);
    arrowView.setId(com.quasarix.taptalk.R.id.cta_button_arrow);
    LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.MATCH_PARENT);

    iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
    this.addView(arrowView, iconParams);
    arrowView.setImageResource(com.quasarix.taptalk.R.drawable.ic_btn_search_go);
    arrowView.setScaleType(ImageView.ScaleType.CENTER);

    progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
    LayoutParams progParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    progParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
    // The negative margin pushes the spinner 10dp past the right edge.
    progParams.rightMargin = -UiUtils.dpToPx(context, 10f);
    this.addView(progressBar, progParams);

    this.setClickable(true);

    // applyMode must run first: it sets selector, which updateState dereferences.
    applyMode();
    updateState();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int newWidth = widthMeasureSpec;
    int newHeight = heightMeasureSpec;

    // For example, wrap_content width arrives as AT_MOST and becomes exactly 200dp, while
    // match_parent or a fixed size (EXACTLY) passes through unchanged. The height gets 50dp the
    // same way.
    if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST ||
        MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
      newWidth = MeasureSpec.makeMeasureSpec(UiUtils.dpToPx(getContext(), 200), MeasureSpec.EXACTLY);
    }

    if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ||
        MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
      newHeight = MeasureSpec.makeMeasureSpec(UiUtils.dpToPx(getContext(), 50), MeasureSpec.EXACTLY);
    }

    super.onMeasure(newWidth, newHeight);
  }

  private void applyMode() {
    // Only NEXT shows the arrow. ERROR uses one drawable for both states, so pressing shows no
    // change.
    switch (mode) {
      case PRIMARY:
        textColor = getResources().getColor(com.quasarix.taptalk.R.color.cta_btn_text_primary);
        selector = new Selector(
            com.quasarix.taptalk.R.drawable.cta_primary, com.quasarix.taptalk.R.drawable.cta_primary_highlighted);
        arrowView.setVisibility(View.GONE);
        break;
      case NEXT:
        textColor = getResources().getColor(com.quasarix.taptalk.R.color.cta_btn_text_primary);
        selector = new Selector(
            com.quasarix.taptalk.R.drawable.cta_primary, com.quasarix.taptalk.R.drawable.cta_primary_highlighted);
        arrowView.setVisibility(View.VISIBLE);
        break;
      case SECONDARY:
        textColor = getResources().getColor(com.quasarix.taptalk.R.color.cta_btn_text_secondary);
        selector = new Selector(
            com.quasarix.taptalk.R.drawable.cta_secondary, com.quasarix.taptalk.R.drawable.cta_secondary_highlighted);
        arrowView.setVisibility(View.GONE);
        break;
      case INFO:
        textColor = getResources().getColor(com.quasarix.taptalk.R.color.cta_btn_text_primary);
        selector = new Selector(
            com.quasarix.taptalk.R.drawable.cta_primary, com.quasarix.taptalk.R.drawable.cta_primary_highlighted);
        arrowView.setVisibility(View.GONE);
        break;
      case ERROR:
        textColor = getResources().getColor(com.quasarix.taptalk.R.color.cta_btn_text_primary);
        selector = new Selector(
            com.quasarix.taptalk.R.drawable.cta_error, com.quasarix.taptalk.R.drawable.cta_error);
        arrowView.setVisibility(View.GONE);
        break;
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Masking drops the pointer-index bits so the action codes compare directly.
    switch(event.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
        updatePressed(true);
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        updatePressed(false);
        break;
      case MotionEvent.ACTION_MOVE:
        float x = event.getX();
        float y = event.getY();
        // Dragging outside the bounds clears the highlight, and moving back in does not restore
        // it.
        if (x < 0 || x > getWidth() || y < 0 || y > getHeight()) {
          updatePressed(false);
        }
    }
    // super still does the click and press handling, since the view is clickable.
    return super.onTouchEvent(event);
  }

  private void updatePressed(boolean on) {
    pressed = on;
    updateState();
  }

  public void setProgressEnabled(boolean enabled) {
    progressEnabled = enabled;
    updateState();
  }

  public void updateState() {
    int drawableId = pressed ? selector.pressedDrawable : selector.normalDrawable;

    this.setBackgroundResource(drawableId);
    textView.setTextColor(textColor);

    if (progressEnabled) {
      progressBar.setVisibility(View.VISIBLE);
      arrowView.setVisibility(View.GONE);
      // Sets FLAG_NOT_TOUCHABLE on the whole activity window, so no view in it takes touches until
      // progress is turned off. The context must be an Activity.
      disableTouch();
    } else {
      progressBar.setVisibility(View.GONE);
      // Only NEXT restores the arrow. Other modes keep the visibility applyMode gave them.
      if (mode == Mode.NEXT) {
        arrowView.setVisibility(View.VISIBLE);
      }
      enableTouch();
    }
  }

  public void setText(CharSequence text) {
    textView.setText(text);
  }

  public void setMode(Mode mode) {
    this.mode = mode;
    // Running applyMode and then updateState shows the new colors and background at once.
    applyMode();
    updateState();
  }

  public Mode getMode() {
    return mode;
  }

  private void disableTouch() {
    ((Activity) getContext()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
  }

  private void enableTouch() {
    // In the layout editor the window is left alone, so init's updateState call works there.
    if (!isInEditMode()) {
      ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
  }
}
