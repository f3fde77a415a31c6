/*
 * Full-size overlay view holding a draggable text caption, a dimming layer, a flash layer and
 * several lazily created extras: a hint overlay, a loading spinner, a scan line, a shutter and a
 * camera icon. Construction inflates the layout, binds the three views with ButterKnife, injects
 * CoachMarkHelper through the host InjectorActivity and then wires the touch, focus, key and
 * editor listeners. Those listeners drive setOverlayType, the single place that changes
 * overlayType, animates the dark and hint layers and notifies the CameraOverlayListener.
 * captureScaledImage renders the finished overlay to a bitmap, but only when the caption is not
 * blank.
 */
package com.quasarix.chocodile.ui.view;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quasarix.chocodile.hepler.CoachMarkHelper;
import com.quasarix.chocodile.ui.activity.InjectorActivity;
import com.quasarix.chocodile.util.ImageUtils;
import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.taptalk.R;

import javax.inject.Inject;

import org.apache.log4j.Logger;

public class CameraOverlay extends FrameLayout {

    @InjectView(R.id.camera_overlay_edit_text)
    MessageEditText editText;

    @InjectView(R.id.camera_overlay_flash_view)
    View flashView;

    @InjectView(R.id.camera_overlay_dark_view)
    View darkView;

    /**
     * The four views below are created on first request by their setters and added on top of the
     * inflated layout.
     */
    private ProgressBar loadingBar;
    private ImageView cameraIcon;
    private View scanLineView;
    private View shutterView;

    @Inject
    CoachMarkHelper coachMarkHelper;

    private Handler handler;
    private Logger logger = Logger.getLogger("CameraOverlay");

    private CameraOverlayListener overlayListener;
    /**
     * Starts as null, so the first setOverlayType call is never skipped as a duplicate and reports
     * a null old type.
     */
    private CameraOverlayType overlayType;
    private CameraViewHintOverlay hintOverlay;

    private OnKeyboardVisibilityChangeListener keyboardVisibilityListener;

    public CameraOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public CameraOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CameraOverlay(Context context) {
        super(context);
        initViews();
    }

    private int touchSlop;

    /**
     * ButterKnife.inject must run before any of the bound fields are touched below. Outside the
     * layout editor the context must be an InjectorActivity, or the cast fails.
     */
    private void initViews() {
        View v = inflate(getContext(), R.layout.layout_camera_overlay, this);
        ButterKnife.inject(this, v);

        if (!isInEditMode()) {
            ((InjectorActivity) getContext()).inject(this);
        }

        // The overlay takes focus itself, so the edit text does not start focused and its focus
        // listener only fires after a real tap.
        setFocusableInTouchMode(true);
        requestFocus();

        darkView.setBackgroundColor(0x99000000);
        darkView.setAlpha(0f);

        flashView.setBackgroundColor(0xFFFFFFFF);
        flashView.setAlpha(0f);

        // A touch does not focus the edit text by itself; the edit text touch listener enables
        // focus only on a plain tap, in ACTION_UP.
        editText.setFocusableInTouchMode(false);
        editText.setSelectAllOnFocus(false);

        editText.setCursorVisible(false);
        // A caption area 35 percent of the display width tall, for example 378 px on a 1080 px
        // wide display, sitting at the bottom.
        int minHeight = (int) (UiUtils.getDisplaySize(getContext()).x * 0.35);
        editText.setMinimumHeight(minHeight);
        editText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        editText.setIncludeFontPadding(false);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        params.gravity = Gravity.BOTTOM;
        editText.setLayoutParams(params);

        // A movement shorter than this distance counts as a tap rather than a drag.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // Bound to the constructing thread's looper; delayed hint hiding runs there.
        handler = new Handler();

        // Handles taps that open the keyboard, drags that move the caption and, while the caption
        // is empty, swipes that show hints.
        editText.setOnTouchListener(new OnTouchListener() {

            // reuse for all events handled - assuming, each event is synchronous
            private boolean touchMoved;
            private boolean longPressed;

            private float downX, downY;
            private float editLeft, editTop;

            @Override public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                final float x = event.getX();
                final float y = event.getY();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Each gesture starts unfocusable, so a drag never focuses the edit text.
                        editText.setFocusableInTouchMode(false);

                        downX = x;
                        downY = y;

                        // The start position is stored so the move branch can tell whether the
                        // view really moved, not just the finger.
                        editLeft = editText.getLeft();
                        editTop = editText.getTop();

                        touchMoved = false;
                        longPressed = false;

                        // Empty means blank after trimming, since getInputText trims.
                        if (getInputText().length() == 0) {
                            setOverlayType(CameraOverlayType.HIGHLIGHTED, false);
                        }

                        return false;

                    case MotionEvent.ACTION_MOVE:
                        // With no text the caption is not dragged. Past the touch slop, a swipe
                        // longer than 150 px shows all hints, while a shorter one clears the
                        // overlay, and the gesture is marked so ACTION_UP neither opens the
                        // keyboard nor moves anything.
                        if (getInputText().length() == 0) {
                            double distance = Math.sqrt(
                                    (x - downX) * (x - downX) +
                                            (y - downY) * (y - downY)
                            );

                            if (distance > touchSlop && !editText.hasFocus()) {
                                // set hint overlay
                                if (distance > 150) {
                                    setOverlayType(CameraOverlayType.HINT_ALL, true);
                                } else {
                                    setOverlayType(CameraOverlayType.NONE, false);
                                }

                                longPressed = true;
                                return false;
                            }

                            // Consuming moves within the slop keeps the edit text from reacting
                            // before a swipe is recognised.
                            return true;
                        }

                        // Once the view has shifted by more than the slop from its position at
                        // ACTION_DOWN, the gesture counts as a drag and ACTION_UP will not open
                        // the keyboard.
                        if (!touchMoved) {
                            double editDiff = Math.sqrt(
                                    (editLeft - editText.getLeft()) * (editLeft - editText.getLeft()) +
                                            (editTop - editText.getTop()) * (editTop - editText.getTop())

                            );

                            if (touchSlop < editDiff ) {
                                touchMoved = true;
                            }
                        }

                        // Event coordinates are relative to the edit text, which moves with the
                        // finger, so x - downX is the finger's offset from its grab point, and
                        // adding the current left and top gives the new position.
                        int l = (int) (x - downX);
                        int t = (int) (y - downY);

                        l += editText.getLeft();
                        t += editText.getTop();

                        // limit horizontal position
                        l = Math.max(Math.min(l, getWidth() / 2), -getWidth() / 2);

                        // limit vertical position
                        t = Math.max(Math.min(t, getHeight() - editText.getHeight()), 0);

                        // Worked numbers: overlay 800x1000, edit text 200 tall at top 600, finger
                        // offset (50, -100) gives l=50, t=500, r=-50 and b=300. With MATCH_PARENT
                        // width, margins l and -l keep the full width but shift it by l. With
                        // BOTTOM gravity, a bottom margin of 300 puts the top at 1000-200-300=500,
                        // and the top margin of -b makes the vertical margins sum to zero so
                        // measuring does not shrink the height.
                        int r = -l;
                        int b = getHeight() - (editText.getHeight() + t);

                        FrameLayout.LayoutParams layoutParams = (LayoutParams) editText.getLayoutParams();
                        layoutParams.setMargins(l, -b, r, b);
                        editText.setLayoutParams(layoutParams);
                        break;

                    case MotionEvent.ACTION_UP:
                        // A hint swipe ends by hiding the hint after a delay rather than at once,
                        // and the tap path below is skipped.
                        if (longPressed) {
                            if (isHintShowing()) {
                                hideHintDelayed();
                            }

                            return true;
                        }

                        if (touchMoved) {
                            // no need to handle
                            return true;
                        }

                        // A plain tap makes the edit text focusable and returns false, so the edit
                        // text's own handling can take focus and the keyboard opens.
                        editText.setFocusableInTouchMode(true);
                        UiUtils.showKeyboard(editText);

                        return false;
                }

                return false;
            }
        });

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                logger.debug("EditText " + (hasFocus ? "has" : "lost") + " focus");

                // Focus highlights the overlay and blur clears it, both animated.
                setOverlayType(
                        hasFocus ? CameraOverlayType.HIGHLIGHTED : CameraOverlayType.NONE,
                        true
                );

                if (hasFocus) {
                    editText.setCursorVisible(true);
                    // While editing, suggestions are allowed; when not focused, the no-suggestions
                    // flag is added back.
                    editText.setInputType(
                            InputType.TYPE_TEXT_FLAG_MULTI_LINE |
                            InputType.TYPE_CLASS_TEXT
                    );
                    // Lifts the caption if it would sit under the keyboard area on wider screens.
                    adjustEditTextForRatio();
                } else {
                    editText.setCursorVisible(false);
                    editText.setInputType(
                            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS |
                            InputType.TYPE_TEXT_FLAG_MULTI_LINE |
                            InputType.TYPE_CLASS_TEXT
                    );

                    // An empty caption loses any drag offset when editing ends.
                    if (getInputText().length() == 0) {
                        resetEditTextPosition();
                    }

                    // Only called on focus loss, so listeners only ever receive false from here.
                    if (keyboardVisibilityListener != null) {
                        keyboardVisibilityListener.onKeyboardVisibilityChanged(hasFocus);
                    }
                }
            }
        });

        editText.setOnKeyImeChangeListener(new MessageEditText.OnKeyImeChange() {
            @Override public void onKeyPreIme(int keyCode, KeyEvent event) {
                // The back key arrives before the IME closes; clearing focus runs the blur branch
                // above.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    editText.clearFocus();
                }
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                    return true;
                }

                return false;
            }
        });

        // Touches on the overlay outside the caption: a tap closes editing, and a long swipe shows
        // hints.
        setOnTouchListener(new OnTouchListener() {

            private float downX, downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                final float x = event.getX();
                final float y = event.getY();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        downX = x;
                        downY = y;

                        // A touch while editing only closes the keyboard and consumes the gesture,
                        // so no highlight or hint follows.
                        if (editText.isFocused()) {
                            hideKeyboard();
                            return true;
                        }

                        // Set without animation, so the highlight appears at once when the finger
                        // lands.
                        setOverlayType(CameraOverlayType.HIGHLIGHTED, false);
                        return false;

                    case MotionEvent.ACTION_MOVE:
                        if (getInputText().length() == 0) {
                            float diffX = downX - x;
                            float diffY = downY - y;

                            double distance = Math.sqrt(diffX * diffX + diffY * diffY);

                            // Distance is measured from the ACTION_DOWN point, with the same 150
                            // px threshold as the caption listener.
                            if (distance > 150) {
                                setOverlayType(CameraOverlayType.HINT_ALL, true);
                            }
                        }
                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // A shown hint stays on screen for another second before it is hidden.
                        if (isHintShowing()) {
                            handler = new Handler();
                            hideHintDelayed();
                            return true;
                        }

                        // Any other release animates the overlay back to NONE.
                        setOverlayType(CameraOverlayType.NONE, true);
                        return false;
                }

                return false;
            }
        });
    }

    /**
     * Re-checks at run time, so a hint already replaced by another state is not cleared a second
     * time.
     */
    private void hideHintDelayed() {
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                if (isHintShowing()) {
                    setOverlayType(CameraOverlayType.NONE, true);
                }
            }
        }, 1000);
    }


    public boolean isHintShowing() {
        return overlayType == CameraOverlayType.HINT_ALL
                || overlayType == CameraOverlayType.HINT_SWITCH_CAMERA
                || overlayType == CameraOverlayType.HINT_TEXT;
    }


    /**
     * The single point that changes overlayType. Setting the current type again returns early, so
     * listeners never receive duplicate changes.
     */
    public void setOverlayType(CameraOverlayType type, boolean animate) {
        if (overlayType == type) {
            return;
        }

        final boolean showHint = type == CameraOverlayType.HINT_ALL
                || type == CameraOverlayType.HINT_SWITCH_CAMERA
                || type == CameraOverlayType.HINT_TEXT;

        // The hint overlay is created once, sized to the current bounds and added last, so it is
        // drawn above the inflated children, and then only its type changes.
        if (showHint) {
            // create hint overlay if needed
            if (hintOverlay == null) {
                hintOverlay = new CameraViewHintOverlay(getContext());
                hintOverlay.layout(0, 0, getWidth(), getHeight());

                addView(hintOverlay);
            }

            if (type == CameraOverlayType.HINT_TEXT) {
                hintOverlay.setType(CameraViewHintOverlay.HintType.TEXT);
            } else if (type == CameraOverlayType.HINT_SWITCH_CAMERA) {
                hintOverlay.setType(CameraViewHintOverlay.HintType.SWITCH_CAMERA);
            } else {
                hintOverlay.setType(CameraViewHintOverlay.HintType.ALL);
            }
        }

        if (animate) {
            ViewPropertyAnimator darkOverlayAnimator = darkView.animate();
            darkOverlayAnimator.setDuration(300);
            darkOverlayAnimator.setInterpolator(new DecelerateInterpolator());
            // Every state except NONE dims the view, HIGHLIGHTED included; the hint layer is
            // opaque only for the three hint types.
            darkOverlayAnimator.alpha(type == CameraOverlayType.NONE ? 0f : 1f);

            if (hintOverlay != null) {
                ViewPropertyAnimator hintOverlayAnimator = hintOverlay.animate();
                hintOverlayAnimator.setDuration(300);
                hintOverlayAnimator.setInterpolator(new DecelerateInterpolator());
                hintOverlayAnimator.alpha(showHint ? 1f : 0f);
            }
        } else {
            // Cancelling first stops a running fade from overwriting the alpha set directly.
            darkView.animate().cancel();
            darkView.setAlpha(type == CameraOverlayType.NONE ? 0f : 1f);

            if (hintOverlay != null) {
                hintOverlay.animate().cancel();
                hintOverlay.setAlpha(showHint ? 1f : 0f);
            }
        }

        // The listener runs before overlayType is updated, so it receives the new and old values
        // and isHintShowing still reports the old state during the callback.
        if (overlayListener != null) {
            overlayListener.onOverlayTypeChanged(type, overlayType);
        }

        overlayType = type;
    }

    public boolean isEditTextFocused() {
        return editText.isFocused();
    }

    public void setFlashVisible(boolean visible, boolean animate) {
        // flashAlert may have tinted the background, so it is reset to white each time.
        flashView.setBackgroundColor(0xFFFFFFFF);
        ViewPropertyAnimator animator = flashView.animate();
        animator.cancel();

        if (animate) {
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            if (visible) {
                animator.alpha(1f);
            } else {
                animator.alpha(0f);
            }
            animator.setDuration(300);
        } else {
            flashView.setAlpha(visible ? 1f : 0f);
        }

    }

    /**
     * Shows the alert color at full alpha, then fades it out over 300 ms.
     */
    public void flashAlert() {
        flashView.setAlpha(1f);
        flashView.setBackgroundColor(getResources().getColor(R.color.alert));

        ViewPropertyAnimator animator = flashView.animate();
        animator.cancel();

        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.alpha(0f);
        animator.setDuration(300);
    }

    public void setCameraIconVisible(boolean visible) {
        if (visible && cameraIcon == null) {
            cameraIcon = new ImageView(getContext());
            cameraIcon.setBackgroundColor(getResources().getColor(R.color.dark_background));
            cameraIcon.setImageResource(R.drawable.camera);
            cameraIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            addView(cameraIcon);
        } else {
            removeView(cameraIcon);
            cameraIcon = null;
        }
    }

    public void setLoadingVisible(boolean visible) {
        // Created on the first visible request as a 100x100 px centered spinner. A hide request
        // made before that does nothing.
        if (loadingBar == null && visible) {
            loadingBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleLarge);
            loadingBar.setIndeterminate(true);

            LayoutParams params = new LayoutParams(100, 100);
            params.gravity = Gravity.CENTER;
            loadingBar.setLayoutParams(params);

            addView(loadingBar);
        }

        if (loadingBar != null) {
            loadingBar.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setScanLineVisible(boolean visible) {
        if (visible && scanLineView == null) {
            Context context = getContext();
            scanLineView = new View(context);
            scanLineView.setBackgroundColor(
                    getResources().getColor(R.color.alert)
            );

            // The line is as tall as the status bar, falling back to 25 dp when that reports 0,
            // and as wide as the overlay at creation time.
            int statusBarHeight = UiUtils.getStatusBarHeight(getContext());
            if (statusBarHeight == 0) {
                statusBarHeight = UiUtils.dpToPx(context, 25f);
            }

            LayoutParams params = new LayoutParams(getWidth(), statusBarHeight);
            scanLineView.setLayoutParams(params);

            addView(scanLineView);
        }

        if (scanLineView != null) {
            ViewPropertyAnimator animator = scanLineView.animate();
            animator.cancel();

            // Each show restarts the sweep: the line starts one full width to the left and slides
            // into place linearly over 10 seconds.
            if (visible) {
                scanLineView.setTranslationX(-getWidth());

                animator.setInterpolator(new LinearInterpolator())
                        .setDuration(10000)
                        .translationX(0);
            }

            scanLineView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setShutterVisible(boolean visible) {
        if (visible && shutterView == null) {
            Context context = getContext();
            shutterView = new View(context);
            shutterView.setBackgroundColor(0xFFFFFFFF);

            // Same sizing as the scan line: the status bar height, or 25 dp when that is 0.
            int statusBarHeight = UiUtils.getStatusBarHeight(getContext());
            if (statusBarHeight == 0) {
                statusBarHeight = UiUtils.dpToPx(context, 25f);
            }

            LayoutParams params = new LayoutParams(getWidth(), statusBarHeight);
            shutterView.setLayoutParams(params);

            addView(shutterView);
        }

        if (shutterView != null) {
            final ViewPropertyAnimator shutterAnimator = shutterView.animate();
            shutterAnimator.cancel();

            // Fades in over 50 ms. When that ends, the listener chains a 900 ms fade down to 0.4
            // alpha after a 100 ms delay, on the same animator.
            if (visible) {
                shutterView.setAlpha(0f);

                shutterAnimator.setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(50)
                        .alpha(1f)
                        .setListener(new Animator.AnimatorListener() {
                            @Override public void onAnimationStart(Animator animation) {

                            }

                            @Override public void onAnimationEnd(Animator animation) {
                                shutterAnimator.setDuration(900)
                                        .setStartDelay(100)
                                        .alpha(0.4f)
                                        .setInterpolator(new DecelerateInterpolator());
                            }

                            @Override public void onAnimationCancel(Animator animation) {}
                            @Override public void onAnimationRepeat(Animator animation) {}
                        });
            }

            shutterView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void hideKeyboard() {
        logger.info("Hiding keyboard");

        // Clearing focus afterwards runs the focus listener's blur branch, which resets the
        // overlay type and notifies the keyboard listener.
        UiUtils.hideKeyboard(getContext(), editText);

        editText.clearFocus();
    }

    /**
     * Trimmed, so whitespace-only text counts as empty in every emptiness check.
     */
    public String getInputText() {
        return editText.getText().toString().trim();
    }

    public Bitmap captureScaledImage(final int bmWidth, final int bmHeight) {
        Bitmap overlay = null;
        // The flash layer is hidden while capturing, so it never appears in the bitmap.
        flashView.setVisibility(View.GONE);
        // Returns null when the caption is blank, so callers get no overlay image in that case.
        Bitmap bitmap = getInputText().length() == 0 ? null : ImageUtils.captureView(this);
        flashView.setVisibility(VISIBLE);

        if (bitmap != null) {
            overlay = Bitmap.createScaledBitmap(bitmap, bmWidth, bmHeight, true);
            // createScaledBitmap can return the source itself when the size already matches, so
            // the original is recycled only when it is a separate bitmap.
            if (overlay != bitmap) {
                bitmap.recycle();
            }
        }
        return overlay;
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void clearEditFocus() {
        editText.clearFocus();
    }

    /**
     * Runs when editing starts. It only acts if the caption bottom lies within the last 100 px and
     * the window is wider than 0.58 of its height; for example 1080x1920 gives 0.5625 and is left
     * alone, while 1200x1920 gives 0.625 and is moved.
     */
    private void adjustEditTextForRatio() {
        int editBottom = editText.getBottom();

        // if edit text goes under last 100 pixels, adjust the position
        if (editBottom > getHeight() - 100) {
            // Requires the context to be an Activity.
            View root = ((Activity) getContext()).getWindow().getDecorView();
            float ratio = 1.0f * root.getWidth() / root.getHeight();

            // only for screens with a width to height ratio above 0.58
            if (ratio > 0.58) {
                logger.debug("Updating EditText position for view with ratio: " + ratio);

                LayoutParams layoutParams = (LayoutParams) editText.getLayoutParams();
                // Lifts the caption by 100 px while keeping its horizontal offset, using the same
                // opposing margins as the drag code.
                layoutParams.setMargins(editText.getLeft(), -100, -editText.getLeft(), 100);
                editText.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Clears both the drag offset and the text.
     */
    public void resetEditTextPosition() {
        LayoutParams layoutParams = (LayoutParams) editText.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        editText.setLayoutParams(layoutParams);

        editText.setText("");
    }

    public void setCameraOverlayListener(CameraOverlayListener overlayListener) {
        this.overlayListener = overlayListener;
    }

    public void setOnKeyboardVisibilityChangeListener(OnKeyboardVisibilityChangeListener listener) {
        keyboardVisibilityListener = listener;
    }

    public enum CameraOverlayType {
        NONE, HIGHLIGHTED, HINT_ALL, HINT_SWITCH_CAMERA, HINT_TEXT;
    }

    public interface CameraOverlayListener {
        void onOverlayTypeChanged(CameraOverlayType newType, CameraOverlayType oldType);
    }

    public interface OnKeyboardVisibilityChangeListener {
        void onKeyboardVisibilityChanged(boolean visible);
    }
}
