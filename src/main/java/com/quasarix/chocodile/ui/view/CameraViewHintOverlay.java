package com.quasarix.chocodile.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.taptalk.R;

/**
 * Vertical stack of two hint labels: the upper one asks to tap to switch camera and the lower one
 * asks to tap to add text. setType stores a HintType and requests a layout, and onLayout turns
 * that type into the labels' visibility before the children are placed. onMeasure forces a square,
 * so both labels share a height equal to the width.
 */
public class CameraViewHintOverlay extends LinearLayout {

    /**
     * Starts as NONE, so both labels stay invisible until setType is called.
     */
    private HintType hintType = HintType.NONE;

    private TextView switchCameraHint;
    private TextView textHint;

    public CameraViewHintOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public CameraViewHintOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CameraViewHintOverlay(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);

        switchCameraHint = createHintTextView();
        SpannableString hint1 = new SpannableString("Tap this space to switch camera");
        // The whole text is colored white first, then passed to UiUtils.highlightText with the
        // attention color and the word Tap.
        hint1.setSpan(new ForegroundColorSpan(Color.WHITE), 0, hint1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        switchCameraHint.setText(UiUtils.highlightText(getResources().getColor(com.quasarix.taptalk.R.color.attention), hint1, "Tap"));

        textHint = createHintTextView();
        SpannableString hint2 = new SpannableString("Tap this space to add text");
        hint2.setSpan(new ForegroundColorSpan(Color.WHITE), 0, hint2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textHint.setText(UiUtils.highlightText(getResources().getColor(R.color.attention), hint2, "Tap"));

        // The upper label takes 65 percent of the display width and the lower one the rest, for
        // example 702 and 378 px on a 1080 px wide display, which matches the 35 percent minimum
        // height CameraOverlay gives its caption.
        int topHeight = (int) (UiUtils.getDisplaySize(context).x * 0.65);

        LinearLayout.LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, topHeight
        );
        addView(switchCameraHint, params);

        int bottomHeight = UiUtils.getDisplaySize(context).x - topHeight;
        LinearLayout.LayoutParams textHintParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight
        );
        addView(textHint, textHintParams);
    }

    private TextView createHintTextView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(30);
        textView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.overlay_bg));
        return textView;
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // INVISIBLE rather than GONE keeps each label's space, so a single shown label stays in
        // its own region.
        switch (hintType) {
            case NONE:
                switchCameraHint.setVisibility(INVISIBLE);
                textHint.setVisibility(INVISIBLE);
                break;

            case ALL:
                switchCameraHint.setVisibility(VISIBLE);
                textHint.setVisibility(VISIBLE);
                break;

            case SWITCH_CAMERA:
                switchCameraHint.setVisibility(VISIBLE);
                textHint.setVisibility(INVISIBLE);
                break;

            case TEXT:
                switchCameraHint.setVisibility(INVISIBLE);
                textHint.setVisibility(VISIBLE);
                break;
        }

        super.onLayout(changed, l, t, r, b);
    }

    public void setType(HintType hintType) {
        this.hintType = hintType;
        requestLayout();
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // force square size
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public enum HintType {
        NONE, ALL, SWITCH_CAMERA, TEXT;
    }
}
