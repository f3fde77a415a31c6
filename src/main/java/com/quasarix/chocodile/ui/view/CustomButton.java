/*
 * ImageView that acts as a button. On press it scales up and dims at once, and on release it
 * bounces back with an animation. All events are still passed to ImageView, so click listeners
 * keep working. bounce offers a separate pop animation for subclasses and callers.
 */
package com.quasarix.chocodile.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewPropertyAnimator;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

public class CustomButton extends ImageView {

    /**
     * Current pressed state. updatePressed skips any call that matches it, so writing it from
     * outside can suppress the next visual change.
     */
    public boolean pressed;
    private float touchDownScale = 1.3f;

    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTouchDownScale(float value) {
        touchDownScale = value;
    }

    /**
     * A press is applied instantly and a release animates back over 500 ms with a bounce. With the
     * default scale of 1.3, a press jumps to scale 1.3 and alpha 0.8, and the release returns both
     * to 1.0.
     */
    private void updatePressed(boolean value, boolean animate) {
        if (pressed == value) {
            return;
        }

        if (animate) {
            ViewPropertyAnimator animator = this.animate()
                    .alpha(value ? 0.8f : 1.0f)
                    .scaleX(value ? touchDownScale : 1.0f)
                    .scaleY(value ? touchDownScale : 1.0f);
            animator.setDuration(500);
            animator.setInterpolator(new BounceInterpolator());
        } else {
            this.setScaleX(value ? touchDownScale : 1.0f);
            this.setScaleY(value ? touchDownScale : 1.0f);
            this.setAlpha(value ? 0.8f : 1.0f);
        }

        pressed = value;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        if (action == MotionEvent.ACTION_DOWN) {
            this.updatePressed(true, false);
        } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            this.updatePressed(false, true);
        } else if (action == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            float y = event.getY();
            // Dragging outside the bounds releases the button. Dragging back in does not press it
            // again, because no MOVE path sets pressed to true.
            if (x < 0 || x > this.getWidth() || y < 0 || y > this.getHeight()) {
                this.updatePressed(false, true);
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Jumps to 1.5× scale and then settles to 1.0 over 700 ms. CounterCircleView calls this when
     * its count changes.
     */
    public void bounce() {
        this.setScaleX(1.5f);
        this.setScaleY(1.5f);
        this.animate().setDuration(700).setInterpolator(new BounceInterpolator()).scaleX(1.0f).scaleY(1.0f);
    }
}
