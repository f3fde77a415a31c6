/*
 * Draws a circular badge over CustomButton's press animation. The badge shows either the counter
 * value on an alert-coloured disc, or a done bitmap on a bordered complete-coloured disc when the
 * value is zero and showDoneIcon is set. Visibility depends on three things together: the counter,
 * showDoneIcon and the hidden flag. setCounterValue bounces the badge and plays a sound when the
 * value changes to a non-zero number. onTouchEvent drops a new press that comes within 200 ms of
 * the last accepted event.
 */
package com.quasarix.chocodile.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.quasarix.chocodile.R;
import com.quasarix.chocodile.util.SoundUtil;
import com.quasarix.chocodile.util.UiUtils;

import org.apache.log4j.Logger;

public class CounterCircleView extends CustomButton {

    /**
     * Shared by all instances and read only during initialize, so changing it affects views
     * created afterwards. It sets both the radius in dp and the text size in sp (plus one): 22
     * gives a 22 dp radius and 23 sp text.
     */
    public static float textSize = 22;
    private static int textColor = Color.WHITE;
    private Paint circlePaint;
    private Paint borderPaint;
    private Paint textPaint;
    private int radius;
    private int outerRadius;
    private int alertColor;
    private int completeColor;
    private int counterValue;
    private Bitmap doneIcon;
    private Rect textBounds;
    /**
     * Event time of the last accepted event of any action, including UP and MOVE.
     */
    private long lastTouchTime;
    /**
     * While true the view stays GONE; setCounterValue will not make it visible.
     */
    private boolean hidden;
    private boolean showDoneIcon;
    private Logger logger = Logger.getLogger("CounterCircleView");

    public CounterCircleView(Context context) {
        super(context);
        initialize(context, null);
    }

    public CounterCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public CounterCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    /**
     * Reads the first attribute of the styleable as showDoneIcon. The TypedArray is recycled in
     * finally even if the read throws.
     */
    private void initialize(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PinsCountCircleView, 0, 0);

        try {
            showDoneIcon = a.getBoolean(0, false);
        } finally {
            a.recycle();
        }

        // counterValue still has its default 0 here, so every new instance starts INVISIBLE.
        if (counterValue == 0) {
            this.setVisibility(INVISIBLE);
        }

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(UiUtils.dpToPx(context, 3));
        borderPaint.setColor(Color.WHITE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(UiUtils.spToPx(context, textSize + 1));
        textPaint.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
        textBounds = new Rect();

        alertColor = this.getResources().getColor(com.quasarix.taptalk.R.color.alert);
        completeColor = this.getResources().getColor(com.quasarix.taptalk.R.color.complete);

        radius = UiUtils.dpToPx(context, textSize);
        // One dp larger than the plain disc, for the done state, which adds a 3 dp white border.
        outerRadius = radius + UiUtils.dpToPx(this.getContext(), 1);

        doneIcon = BitmapFactory.decodeResource(getResources(), com.quasarix.taptalk.R.drawable.pins_counter_read);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int x = getWidth() / 2;
        int y = getHeight() / 2;
        String value = Integer.toString(counterValue);

        if (showDoneIcon && counterValue == 0) {
            circlePaint.setColor(completeColor);
            canvas.drawCircle(x, y, outerRadius, circlePaint);
            canvas.drawCircle(x, y, outerRadius, borderPaint);
            canvas.drawBitmap(doneIcon, x - doneIcon.getWidth() / 2, y - doneIcon.getHeight() / 2, circlePaint);
        } else {
            circlePaint.setColor(alertColor);
            canvas.drawCircle(x, y, radius, circlePaint);
            textPaint.getTextBounds(value, 0, value.length(), textBounds);
            textPaint.setTextAlign(Paint.Align.CENTER);

            // The baseline is placed at half the glyph bounds' height below centre to centre the
            // digits vertically. For bounds with top -30 and bottom 0, the baseline is at y + 15.
            canvas.drawText(value, x, (textBounds.bottom - textBounds.top) / 2 + y, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Ignore a new touch that follows the previous event too quickly
                if (event.getEventTime() - lastTouchTime < 200) {
                    return false;
                }
                break;
        }

        this.lastTouchTime = event.getEventTime();

        return super.onTouchEvent(event);
    }

    /**
     * Visibility is re-evaluated even when the value is unchanged. For example, 0 without
     * showDoneIcon gives INVISIBLE, while 5 when hidden leaves the view GONE.
     */
    public void setCounterValue(int value, boolean bounce) {
        if (value == 0 && !showDoneIcon) {
            this.setVisibility(INVISIBLE);
        } else if (!hidden) {
            this.setVisibility(VISIBLE);
        }

        // The bounce and sound play only for a real change to a non-zero value; a change to zero
        // only redraws, and the same value does nothing.
        if (counterValue != value) {
            counterValue = value;
            this.invalidate();

            if (bounce && value != 0) {
                this.bounce();
                SoundUtil.playSound(this.getContext());
            }
        }
    }

    public int getCounterValue() {
        return counterValue;
    }

    public void setShowDoneIcon(boolean value) {
        showDoneIcon = value;
        invalidate();
    }

    /**
     * Unhiding sets VISIBLE only when there is something to draw: a positive count, or zero with
     * the done icon. Otherwise the current visibility is left as it is.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;

        if (hidden) {
            this.setVisibility(GONE);
        } else if (counterValue > 0 || showDoneIcon && counterValue == 0) {
            this.setVisibility(VISIBLE);
        }
    }
}
