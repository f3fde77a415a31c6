/*
 * A borderless, centred, multi-line white text field whose font shrinks in 3% steps to fit its
 * width and grows back toward its starting size as the text fits more easily. Each text change
 * turns a drop shadow off while emoji are detected and on otherwise, then refits the size; a width
 * change also triggers a refit. Pre-IME key events go to an optional listener, and the input
 * connection rewrites the IME action to done when it shares a bit with done and clears the
 * no-enter-action flag.
 */
package com.quasarix.chocodile.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.quasarix.chocodile.util.UiUtils;

import java.lang.Character.UnicodeBlock;

import org.apache.log4j.Logger;

public class MessageEditText extends EditText {
    public interface OnKeyImeChange {
        public void onKeyPreIme(int keyCode, KeyEvent event);
    }

    private TextPaint textPaint;
    /**
     * The starting size in pixels; growing never goes past it.
     */
    private float maxTextSize;
    /**
     * Shrinking starts only while the paint size is above this, but once started the loop
     * continues until the text fits, so the final size can end up below it.
     */
    private int minTextSize;
    private Logger logger = Logger.getLogger("MessageEditText");
    /**
     * Text width from the last fit; if the measurement is unchanged, both loops are skipped.
     */
    private float lastMeasuredWidth;
    /**
     * Lets addShadow and removeShadow call setShadowLayer only when the state actually changes.
     */
    private boolean shadowEnabled;
    private OnKeyImeChange keyImeChangeListener;

    public MessageEditText(Context context) {
        super(context);
        init(context);
    }

    public MessageEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MessageEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // 75 is in sp, while getTextSize returns pixels; at a scale of 2, textPaint and
        // maxTextSize both start at 150 px.
        setTextSize(75);
        Typeface fontType = Typeface.create("sans-serif", Typeface.NORMAL);

        // A separate paint with the same font lets widths be measured at trial sizes without
        // re-laying out the field.
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(getTextSize());
        textPaint.setTypeface(fontType);
        maxTextSize = getTextSize();
        // Text is not shrunk below 33 (sp)
        minTextSize = UiUtils.spToPx(getContext(), 33);

        setBackgroundDrawable(null);
        setIncludeFontPadding(false);

        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTypeface(fontType);
        setSingleLine(false);

        setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (containsEmoji(text)) {
            // No shadow while emojis are present
            removeShadow();
        } else {
            // Enable shadow again if there are no emojis present
            addShadow();
        }

        if (textPaint != null) {
            fitTextSize();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only width matters for the fit, so height-only changes skip the refit.
        if (w != oldw) {
            fitTextSize();
        }
    }

    /**
     * Fits against the view width minus 70 dp. A zero or negative budget, as before layout,
     * returns without updating lastMeasuredWidth.
     */
    private void fitTextSize() {
        final String text = getText().toString();
        float textWidth = textPaint.measureText(text);
        int containerWidth = getWidth() - UiUtils.dpToPx(getContext(), 70);
        boolean needRelayout = false;
        if (containerWidth <= 0) {
            return;
        }

        if (textWidth != lastMeasuredWidth) {
            if (textWidth > containerWidth && textPaint.getTextSize() > minTextSize) {
                // The loop keeps shrinking until the text fits the container width.
                while (textWidth > containerWidth) {
                    textPaint.setTextSize(textPaint.getTextSize() * 0.97f);
                    textWidth = textPaint.measureText(text, 0, text.length());
                    needRelayout = true;
                    logger.debug("measure loop (dec): " + textPaint.getTextSize());
                }
            } else if (textPaint.getTextSize() < maxTextSize) {
                // Each step divides by 0.97, which is about 3.1% larger, capped at maxTextSize,
                // and keeps the step only if the text still fits. Text that is too wide while
                // already at the minimum size never enters this loop.
                while (textWidth < containerWidth) {
                    float temp = Math.min(textPaint.getTextSize() / 0.97f, maxTextSize);
                    float previous = textPaint.getTextSize();
                    textPaint.setTextSize(temp);
                    float newTextWidth = textPaint.measureText(text, 0, text.length());
                    if (newTextWidth <= containerWidth) {
                        textWidth = newTextWidth;
                        needRelayout = true;
                        if (textPaint.getTextSize() == maxTextSize) {
                            break;
                        }
                        logger.debug("measure loop (inc): " + textPaint.getTextSize());
                    } else {
                        // Restore the last size that fit (before it increase too much, beyond the container)
                        textPaint.setTextSize(previous);
                        break;
                    }
                }
            }
        }

        // Stored even when neither loop ran, so the same text width is not measured against the
        // container again.
        lastMeasuredWidth = textWidth;
        if (needRelayout) {
            // The fitted size is applied to the field in pixels, and only when a loop accepted a
            // change.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textPaint.getTextSize());
        }
    }

    private void removeShadow() {
        if (!shadowEnabled) {
            return;
        }
        if (isInEditMode()) {
            return;
        }

        // A zero radius removes the shadow layer.
        int pixels = 0;
        int offset = 0;
        int color = 0;
        setShadowLayer(pixels, offset, offset, color);
        shadowEnabled = false;
    }

    private void addShadow() {
        if (shadowEnabled) {
            return;
        }
        if (isInEditMode()) {
            return;
        }

        // The shadow has a 2 dp radius and is offset 1 dp right and down, in translucent black.
        int radius = UiUtils.dpToPx(getContext(), 2);
        int offset = UiUtils.dpToPx(getContext(), 1);
        int color = Color.parseColor("#66000000");
        setShadowLayer(radius, offset, offset, color);
        shadowEnabled = true;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private boolean containsEmoji(CharSequence input) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return false;
        }

        int count = input.length();
        for (int i = 0; i < count; i++) {
            UnicodeBlock block = UnicodeBlock.of(input.charAt(i));
            if (block == UnicodeBlock.HIGH_SURROGATES || block == UnicodeBlock.EMOTICONS) {
                return true;
            }
        }
        return false;
    }

    public void setOnKeyImeChangeListener(OnKeyImeChange listener) {
        keyImeChangeListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyImeChangeListener != null) {
            keyImeChangeListener.onKeyPreIme(keyCode, event);
        }
        // Keep normal key handling
        return false;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic = super.onCreateInputConnection(outAttrs);
        // Only the action bits are kept; for example, DONE is 6.
        int action = outAttrs.imeOptions & EditorInfo.IME_MASK_ACTION;

        // Any action that shares a bit with 6 becomes DONE: GO (2), SEARCH (3), SEND (4), NEXT (5)
        // and PREVIOUS (7) all do, while NONE (1) and UNSPECIFIED (0) are left as they are.
        if ((action & EditorInfo.IME_ACTION_DONE) != 0) {
            // Replace the action with the done action
            int imeActionId = EditorInfo.IME_ACTION_DONE;
            outAttrs.imeOptions ^= action;
            outAttrs.imeOptions |= imeActionId;
        }

        // TextView sets this flag on multi-line fields, and this one is multi-line through
        // setSingleLine(false); clearing the flag lets the keyboard's enter key show the action.
        if ((outAttrs.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            // Enable ENTER action
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }

        return ic;
    }
}
