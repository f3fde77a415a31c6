/*
 * Draws a speech-bubble hint that spans the parent's full width, with an optional arrow pointing
 * at focusPoint and centred, wrapped text. onSizeChanged builds the text layout from the parent's
 * width and then calls layout() to place the bubble above or below focusPoint. showWithDelay adds
 * the view with a fade-in and can schedule an automatic dismiss. A touch released inside the
 * bubble also dismisses it. dismiss fades the view out, removes it from its parent and then
 * reports to dismissListener whether the user tapped it.
 */
package com.quasarix.chocodile.ui.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quasarix.chocodile.hepler.CoachMarkHelper;
import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.taptalk.R;

public class CoachMarkView extends View {

    /**
     * When true, the arrow sits on the top edge and the bubble extends below focusPoint. When
     * false, the arrow sits on the bottom edge and the bubble extends above it. Both
     * buildBubblePath and onSizeChanged read this flag.
     */
    public boolean directionUp;

    /**
     * The x value is the arrow tip in view coordinates, and the y value is a parent coordinate
     * used by onSizeChanged. The view is laid out from x = 0 across the parent's full width, so
     * the two frames agree horizontally.
     */
    public Point focusPoint;

    public CoachMarkHelper.Feature feature;

    /**
     * Serves as both the arrow's height and half its base width. The same amount is reserved as an
     * empty strip above or below the rectangle even when noArrow is set.
     */
    private int arrowSize;

    private int backgroundColor;

    private int padding;

    private Paint paint;

    private StaticLayout textLayout;

    private boolean noArrow;

    private boolean highlighted;

    private int highlightColor;

    /**
     * Only used to inset the bubble path by half its value on every edge; no stroke is drawn with
     * it.
     */
    private int borderWidth;

    public CharSequence text;

    public OnCoachMarkDismissListener dismissListener;

    public CoachMarkView(Context context) {
        super(context);
        this.initialize();
    }

    public CoachMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialize();
    }

    public CoachMarkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initialize();
    }

    /**
     * setText runs before the colours and paint are set up. This is harmless because its
     * onSizeChanged call returns early while the view has no parent.
     */
    private void initialize() {
        arrowSize = UiUtils.dpToPx(this.getContext(), 16);
        padding = UiUtils.dpToPx(this.getContext(), 20);
        borderWidth = UiUtils.dpToPx(this.getContext(), 6);

        focusPoint = new Point(0, 0);

        this.setText("Tap to send a photo. Hold to send a video.");

        backgroundColor = this.getResources().getColor(R.color.gray_background);
        highlightColor = Color.parseColor("#d4d4d4");

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(3.0f);
    }

    /**
     * Builds one closed outline: the rectangle inset by borderWidth / 2, with a triangular notch
     * on the arrow edge. Example with width 400, borderWidth 6, arrowSize 16, focusX 200 and
     * directionUp set: the path visits (3,19), (184,19), the tip (200,3), (216,19), (397,19),
     * (397,b), (3,b). Integer division means an odd borderWidth such as 9 insets by 4.
     */
    private Path buildBubblePath() {
        // Falls back to the horizontal centre if focusPoint has been set to null.
        int focusX = this.getWidth() / 2;
        if (focusPoint != null) {
            focusX = focusPoint.x;
        }

        Path path = new Path();
        float l = borderWidth / 2;
        float r = this.getWidth() - (borderWidth / 2);
        float t = borderWidth / 2;
        float b = this.getHeight() - (borderWidth / 2);

        // The rectangle starts arrowSize below the top, so the arrow tip touches the top edge.
        if (directionUp) {
            path.moveTo(l, t + arrowSize);
            if (!noArrow) {
                path.lineTo(focusX - arrowSize, t + arrowSize);
                path.lineTo(focusX, t);
                path.lineTo(focusX + arrowSize, t + arrowSize);
            }
            path.lineTo(r, t + arrowSize);
            path.lineTo(r, b);
            path.lineTo(l, b);
        } else {
            path.moveTo(l, t);
            path.lineTo(r, t);
            path.lineTo(r, b - arrowSize);
            if (!noArrow) {
                path.lineTo(focusX + arrowSize, b - arrowSize);
                path.lineTo(focusX, b);
                path.lineTo(focusX - arrowSize, b - arrowSize);
            }
            path.lineTo(l, b - arrowSize);
        }

        path.close();

        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Path path = buildBubblePath();

        paint.setStyle(Paint.Style.FILL);

        if (highlighted) {
            paint.setColor(highlightColor);
        } else {
            paint.setColor(backgroundColor);
        }

        canvas.drawPath(path, paint);

        if (textLayout != null) {
            canvas.save();
            // The text is inset by padding on the sides and by padding / 2 at the top.
            // onSizeChanged makes the body textHeight + padding tall, which leaves padding / 2
            // below the text as well. In the up direction the text also moves down past the arrow
            // strip.
            canvas.translate(padding, padding / 2);
            if (directionUp) {
                canvas.translate(0, arrowSize);
                textLayout.draw(canvas);
            } else {
                textLayout.draw(canvas);
            }
            canvas.restore();
        }
    }

    /**
     * With a delay of zero or less, the bubble stays until it is touched or dismiss is called. new
     * Handler() binds to the calling thread's Looper, so this must be called from a thread that
     * has one, such as the main thread.
     */
    public void showWithDelay(ViewGroup parent, int delay) {
        this.attachTo(parent);

        if (delay <= 0) {
            return;
        }

        // Dismiss automatically once the delay has passed
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CoachMarkView.this.dismiss(false);
            }
        }, delay);
    }

    /**
     * If the view already belongs to this parent, it only restores full opacity. Otherwise it
     * moves the view here and fades it in over 300 ms.
     */
    public void attachTo(ViewGroup parent) {
        ViewGroup currentParent = (ViewGroup) this.getParent();
        if (currentParent == parent) {
            this.setAlpha(1.0f);
        } else {
            if (currentParent != null) {
                currentParent.removeView(this);
            }

            parent.addView(this);
            this.setAlpha(0f);
            // The view's ViewPropertyAnimator is reused. setListener(null) clears any listener
            // that dismiss left behind, so a stale end callback cannot remove the view after this
            // fade-in.
            this.animate().alpha(1f).setDuration(300).setListener(null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        float x = event.getX();
        float y = event.getY();

        if (action == MotionEvent.ACTION_DOWN) {
            this.setHighlighted(true);
        } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            setHighlighted(false);

            if (x > 0 && x < this.getWidth() && y > 0 && y < this.getHeight()) {
                this.dismiss(true);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (x > 0 && x < this.getWidth() && y > 0 && y < this.getHeight()) {
                this.setHighlighted(true);
            } else {
                this.setHighlighted(false);
            }
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        ViewGroup parent = (ViewGroup) this.getParent();
        // Returns when there is no text, no parent, or the parent has not been measured yet.
        // textLayout keeps its previous value (possibly null), and onDraw then skips the text.
        if (text == null || parent == null || parent.getWidth() == 0 || parent.getHeight() == 0) {
            return;
        }

        int width = parent.getWidth();

        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(UiUtils.dpToPx(this.getContext(), 26));
        textPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        textPaint.setColor(this.getResources().getColor(android.R.color.black));

        // Centred text wrapped to the parent width minus padding on both sides.
        textLayout = new StaticLayout(text, textPaint, width - padding * 2, Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);

        int height = textLayout.getHeight() + padding;

        if (directionUp) {
            this.layout(0, focusPoint.y - arrowSize, width, focusPoint.y + height);
        } else {
            this.layout(0, focusPoint.y - height - arrowSize, width, focusPoint.y);
        }
    }

    /**
     * Removal and the listener call wait until the 300 ms fade ends. The parent null check covers
     * a view that was already removed, for example when the timed dismiss fires after a tap.
     */
    public void dismiss(final boolean confirmed) {
        this.animate().alpha(0).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                final ViewGroup parent = (ViewGroup) CoachMarkView.this.getParent();
                if (parent != null) {
                    parent.removeView(CoachMarkView.this);
                }
                if (dismissListener != null) {
                    dismissListener.onDismiss(CoachMarkView.this, confirmed);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    public void setOnCoachMarkDismissListener(OnCoachMarkDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Only redraws. The view's position relative to focusPoint is recomputed only when
     * onSizeChanged runs again.
     */
    public void setDirectionUp(boolean up) {
        directionUp = up;
        this.invalidate();
    }

    public void setNoArrow(boolean v) {
        noArrow = v;
        this.invalidate();
    }

    private void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        this.invalidate();
    }

    /**
     * Requests a layout pass; the actual placement relative to focusPoint happens inside
     * onSizeChanged.
     */
    public void setFocusPoint(Point point) {
        focusPoint = point;
        this.requestLayout();
    }

    /**
     * Calls onSizeChanged directly with the current size. This rebuilds textLayout and repositions
     * the view at once, because a text change alone may leave the view's size unchanged.
     */
    public void setText(CharSequence text) {
        this.text = text;
        this.invalidate();
        this.onSizeChanged(this.getWidth(), this.getHeight(), this.getWidth(), this.getHeight());
    }

    /**
     * confirmed is true for a tap released inside the bubble and false for the timed dismiss from
     * showWithDelay.
     */
    public interface OnCoachMarkDismissListener {
        void onDismiss(CoachMarkView coachMarkView, boolean confirmed);
    }
}
