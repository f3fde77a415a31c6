/*
 * Shows a verification code as a row of one-character cells. A zero-sized numeric EditText at
 * child index 0 takes the real input, and AutoResizeTextView cells after it each show one
 * character, or "-" when empty. The cells and the input filters exist only after setCodeLength
 * runs; before that codeLength is 0 and codeViews is null. Each text change rewrites every cell,
 * reports the whole text to the change listener, and calls the filled listener when the length
 * equals codeLength. Tapping a cell just brings the keyboard back to the hidden input.
 */
package com.quasarix.chocodile.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarix.chocodile.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class VerificationCodeView extends LinearLayout implements TextWatcher, View.OnClickListener {
    private EditText             codeInput;
    private int                  codeLength;
    private List<TextView>       codeViews;
    private OnFilledListener     filledListener;
    private OnCodeChangedListener codeChangedListener;

    public interface OnFilledListener {
        void onFilled(String code);
    }

    public interface OnCodeChangedListener {
        void onCodeChanged(String code);
    }

    public VerificationCodeView(Context context) {
        super(context);

        init(context);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        codeInput = new EditText(context);
        codeInput.setVisibility(VISIBLE);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        //With width and height of 0 space is only being used as cursor
        addView(codeInput, new LayoutParams(0, 0));

        // FOCUS_AFTER_DESCENDANTS gives this layout focus only if no child wants it, so focus
        // lands on codeInput.
        this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        codeInput.setFocusable(true);

        codeInput.addTextChangedListener(this);
    }
    private void layoutCells() {
        removeCells();

        //Subtract 30dp of padding from screen width; each cell gets 80% of its share,
        //the rest is split into margins between the cells.
        Point screenSize = UiUtils.getDisplaySize(getContext());
        // The division by codeLength is integer division, done before the 0.8 factor. For example,
        // a width of 1080px with 30dp at density 3 (90px) and codeLength 6 gives 990 / 6 = 165,
        // and 165 * 0.8 = 132. A codeLength of 0 throws ArithmeticException here.
        int codeCellMaxSize = (int) ((screenSize.x - UiUtils.dpToPx(getContext(), 30)) / codeLength * 0.8);
        // This recovers the 20% share per cell and spreads it over the codeLength - 1 gaps: with a
        // cell size of 132, 132 / 0.8 * 0.2 = 33, and 33 / 5 = 6. The result is then passed to
        // dpToPx. A codeLength of 1 divides by zero here, so this layout needs at least 2 cells.
        int cellMarginDp = (int)(codeCellMaxSize / 0.8 * 0.2) / (codeLength - 1);

        codeViews = new ArrayList<TextView>();

        for (int i = 0; i < codeLength; i++) {
            AutoResizeTextView codeView = new AutoResizeTextView(getContext());

            codeView.setEms(1);
            codeView.setMinTextSize(0.0f);
            codeView.setTextSize(70);
            codeView.setText("-");
            codeView.setGravity(Gravity.CENTER);
            codeView.setTextColor(Color.BLACK);
            codeView.setTypeface(Typeface.DEFAULT_BOLD);
            codeView.setBackgroundColor(Color.WHITE);

            //Don't let it take up more than 1/4 of the screen
            int largestAllowableWidth = screenSize.x / 4;
            codeView.setWidth(Math.min(largestAllowableWidth, codeCellMaxSize));
            codeView.setHeight(Math.min(largestAllowableWidth, codeCellMaxSize));

            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                         ViewGroup.LayoutParams.WRAP_CONTENT);

            // The last cell gets no right margin, so the centered row has no trailing gap.
            if (i != codeLength-1) {
                layoutParams.rightMargin = UiUtils.dpToPx(getContext(), cellMarginDp);
            }

            codeView.setOnClickListener(this);
            addView(codeView, layoutParams);
            codeViews.add(codeView);
        }

        // Each rebuild of the cells ends by opening the keyboard on the hidden input.
        requestInputFocus();
    }

    private void removeCells() {
        // Keep the input at index 0, remove every cell after it
        for (int i = getChildCount() - 1; i >= 1; i--) {
            removeViewAt(i);
        }
    }

    // OnClickListener
    @Override public void onClick(View v) {
        requestInputFocus();
    }

    public void clearCode() {
        // Clearing fires onTextChanged, which resets every cell to "-" and reports "" to the
        // change listener.
        codeInput.getText().clear();
    }

    public void requestInputFocus() {
        UiUtils.showKeyboard(codeInput);
    }

    //TextWatcher
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole text s is read, not just the changed range, so every cell is rewritten on each
        // change. Positions past the end of s show "-".
        for (int i = 0; i < codeLength; i++) {

            String digit = "-";
            if (i < s.length()) {
                digit = Character.toString(s.charAt(i));
            }

            TextView codeView = codeViews.get(i);
            codeView.setText(digit);
        }

        if (codeChangedListener != null) {
            codeChangedListener.onCodeChanged(s.toString());
        }



        // The LengthFilter caps the text at codeLength, so equality means the code is full. This
        // fires again each time the text becomes full, for example after deleting and retyping the
        // last digit.
        if (s.length() == codeLength && filledListener != null) {
            filledListener.onFilled(s.toString());
        }
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void afterTextChanged(Editable s) {

    }

    public void setOnFilledListener(OnFilledListener listener){
        this.filledListener = listener;
    }

    public void setCodeLength(int codeLength){
        this.codeLength = codeLength;

        // The cells are rebuilt before the filters are set, so a new length replaces all old
        // cells.
        layoutCells();

        // Filters run in array order: the length cap first, then the digit filter. A pasted
        // "12-34" becomes "1234".
        InputFilter[] inputFilters = {
                new InputFilter.LengthFilter(codeLength),
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end,
                                               Spanned dest, int dstart, int dend) {
                        // Keep digits only
                        return source.toString().replaceAll("[^0-9]+", "");
                    }
                }
        };
        codeInput.setFilters(inputFilters);
    }

    public void setOnCodeChangedListener(OnCodeChangedListener listener) {
        this.codeChangedListener = listener;
    }
}
