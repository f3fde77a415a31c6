/*
 * UI helpers for unit conversion, screen and system bar measurements, enabling dialog buttons from
 * EditText contents, keyboard control, a fade-out animator, text spans, grid sizing from a
 * ScreenSize, absolute view offsets, and alert dialogs shown through a FragmentManager. The three
 * bind methods follow one pattern: an OnShowListener sets the button state once the dialog exists,
 * and a text watcher updates it on each change, fetching the button lazily. The grid methods build
 * on each other: getColumnCount feeds getColumnWidth, getThumbnailSize and getRowHeight, and
 * getRowHeight feeds getRowCount.
 */
package com.quasarix.chocodile.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quasarix.chocodile.model.ScreenSize;

import org.apache.log4j.Logger;

public class UiUtils {

    private static final Logger logger = Logger.getLogger(UiUtils.class);

    public static int dpToPx(Context context, float dp) {
        Resources r = context.getResources();
        // applyDimension returns a float and the cast truncates it, so at density 2.0, 10.4 dp is
        // 20.8 px and comes back as 20.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    public static int spToPx(Context context, float sp) {
        Resources r = context.getResources();
        // Truncates like dpToPx, but the value is also scaled by the user's font scale, not only
        // by density.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, r.getDisplayMetrics());
    }

    public static Point getDisplaySize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point maxSize = new Point();
        // getSize() fills the point with the display's width and height in pixels.
        display.getSize(maxSize);

        int paddingTop = getTranslucentTopInset(context);
        // The status bar height is subtracted only when the system reports translucent decor;
        // otherwise the full height is returned.
        maxSize.y = maxSize.y - paddingTop;

        return maxSize;
    }

    public static int getTranslucentTopInset(Context context) {
        // Looks up a framework boolean resource by name. An id of 0 means the platform does not
        // define it, and then no inset is applied.
        int statusBarHeightResourceId = context.getResources().getIdentifier("config_enableTranslucentDecor", "bool", "android");
        boolean flagEnabled = false;
        if (statusBarHeightResourceId != 0) {
            flagEnabled = context.getResources().getBoolean(statusBarHeightResourceId);
        }
        if (flagEnabled) {
            return getStatusBarHeight(context);
        } else {
            return 0;
        }
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up a framework dimension by name, and a missing dimension gives a height of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        // As in getStatusBarHeight, a missing framework dimension gives 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }

        return result;
    }

    public static void bindButtonToNonEmptyText(final AlertDialog dialog, final int buttonId, final EditText editText) {
        // A dialog holds a single OnShowListener, so binding a second rule to the same dialog
        // replaces this one. getButton() is usable only once the dialog has been created, which is
        // why the first check runs at show time.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button button = dialog.getButton(buttonId);
                // At show time any text at all, spaces included, enables the button.
                button.setEnabled(editText.length() > 0);
            }
        });
        editText.addTextChangedListener(new TextWatcherAdapter() {
            // The button is cached after the first change so later keystrokes skip the lookup. If
            // the first lookup returns null, it is retried on the next change.
            private Button button;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (button == null) {
                    button = dialog.getButton(buttonId);
                }

                // Whitespace-only input counts as empty, so "  " disables the button.
                int trimmedLength = s.toString().trim().length();
                button.setEnabled(trimmedLength > 0);
            }
        });
    }

    public static void bindButtonToSixDigitCode(final AlertDialog dialog, final int buttonId, final EditText editText) {
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button button = dialog.getButton(buttonId);
                // At show time only non-empty text is required; the six-digit rule applies from
                // the first edit onward.
                button.setEnabled(editText.length() > 0);
            }
        });
        editText.addTextChangedListener(new TextWatcherAdapter() {
            private Button button;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (button == null) {
                    button = dialog.getButton(buttonId);
                }
                String trimmedText = s.toString().trim();
                // All whitespace is removed, not just at the ends. "123 456" becomes "123456",
                // exactly six digits, which enables the button; "12345a" does not.
                trimmedText = trimmedText.replaceAll("\\s+","");
                int trimmedLength = trimmedText.length();
                button.setEnabled(trimmedLength == 6 && trimmedText.matches("[0-9]+"));
            }
        });
    }

    public static void bindButtonToValidation(final AlertDialog dialog, final int buttonId, final EditText editText) {
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Validity is whatever Utils.isValidEmail accepts for the trimmed text, checked at
                // show time and again on each change.
                boolean valid = Utils.isValidEmail(editText.getText().toString().trim());
                Button button = dialog.getButton(buttonId);
                button.setEnabled(valid);
            }
        });
        editText.addTextChangedListener(new TextWatcherAdapter() {
            private Button button;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (button == null) {
                    button = dialog.getButton(buttonId);
                }
                boolean valid = Utils.isValidEmail(editText.getText().toString().trim());
                button.setEnabled(valid);
            }

        });
    }

    public static void hideKeyboard(Context context, TextView textView) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was opened with SHOW_FORCED.
        imm.hideSoftInputFromWindow(textView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showKeyboard(final TextView editText) {
        final InputMethodManager performClick = (InputMethodManager)
                editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Unlike focusAndShowKeyboard, this does not request focus before asking for the keyboard.
        performClick.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static ObjectAnimator fadeOut(final View view) {
        // The 600 ms duration set here is replaced by 400 ms below. With the 100 ms start delay,
        // the fade ends about 500 ms after start().
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0f).setDuration(600);
        objectAnimator.setInterpolator(new DecelerateInterpolator(0.9f));
        objectAnimator.setDuration(400);
        objectAnimator.setStartDelay(100);

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs when the animation is cancelled, so the view is left
                // fully transparent either way.
                view.setAlpha(0f);
            }
        });

        // The animator is returned unstarted, and the caller must call start().
        return objectAnimator;
    }

    public static void focusAndShowKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager input = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        input.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void applySpan(SpannableString sp, String occurence, Object span) {
        // Only the first occurrence gets the span. The text must contain it, because indexOf's -1
        // would give setSpan an invalid start.
        int start = sp.toString().indexOf(occurence);
        int end = start + occurence.length();

        sp.setSpan(span, start, end, 0);
    }

    public static int getColumnCount(ScreenSize screenSize) {
        float gcd = screenSize.height - screenSize.width;
        // width*10 is an int divided by a float. Example: width 1080 and height 1920 give 10800 /
        // 840 ≈ 12.86, whose root ≈ 3.59 rounds to 4 columns. When height is below width the
        // quotient is negative, the root is NaN, and Math.round gives 0.
        int numCols = (int) Math.round(Math.sqrt((screenSize.width * 10) / gcd));

        return numCols;
    }

    public static int getColumnWidth(ScreenSize screenSize) {
        int numCols = getColumnCount(screenSize);

        // Returns 0 when the column count is 0, as with a wide ScreenSize. Otherwise, for example,
        // 1080 / 4 gives 270.
        if (numCols > 0) {
            return screenSize.width / numCols;
        } else {
            return 0;
        }
    }

    public static int getThumbnailSize(ScreenSize screenSize) {
        // Both arguments to max are the same, so this is the column width capped at 150: 270
        // becomes 150.
        return Math.min(150, Math.max(getColumnWidth(screenSize), getColumnWidth(screenSize)));
    }

    public static int getRowCount(ScreenSize screenSize) {
        // Integer division of height minus width by the row height. With 840 px and a row height
        // of 3 the result is 280, and a row height of 0 throws ArithmeticException.
        return (screenSize.height - screenSize.width) / getRowHeight(screenSize);
    }

    public static int getRowHeight(ScreenSize screenSize) {
        int numRows = getColumnCount(screenSize);
        // Float division keeps the fraction: 840 / 1080 × 4 ≈ 3.11, which rounds to 3.
        return Math.round((float) (screenSize.height - screenSize.width) / screenSize.width * numRows);
    }

    public static int getAbsoluteLeft(View myView) {
        // Adds each ancestor's left offset until reaching the root view's direct child. The root's
        // own position and scroll offsets are not included, and the view must be attached under
        // its root because each parent is cast to View.
        if (myView.getParent() == myView.getRootView())
            return myView.getLeft();
        else
            return myView.getLeft() + getAbsoluteLeft((View) myView.getParent());
    }

    public static int getAbsoluteTop(View myView) {
        // Vertical counterpart of getAbsoluteLeft, with the same stopping rule.
        if (myView.getParent() == myView.getRootView())
            return myView.getTop();
        else
            return myView.getTop() + getAbsoluteTop((View) myView.getParent());
    }

    public static void showDismissableDialog(FragmentManager fm, final String title, final String message, final DialogInterface.OnClickListener listener) {
        // Each call adds a new fragment under this tag without removing an earlier one, unlike
        // showTaggedAlertDialog.
        final String FRAGTAG = "dismissable_alert_dialog";

        DialogFragment dialog = new DialogFragment() {
            @Override
            public Dialog onCreateDialog(Bundle state) {
                // With no listener supplied, the OK button uses this no-op listener, so a click
                // only closes the dialog.
                DialogInterface.OnClickListener defaultListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(message)
                        .setNeutralButton("OK", listener != null ? listener : defaultListener);

                // A title is set only when one is given; a null title leaves the dialog without
                // one.
                if (title != null) {
                    builder.setTitle(title);
                }

                if (message != null) {
                    builder.setMessage(message);
                }

                return builder.create();
            }

            @Override
            public void onPause() {
                super.onPause();
                // The dialog is dismissed as soon as its host pauses, so it does not outlive
                // leaving the screen. State loss is allowed because the state may already be
                // saved.
                dismissAllowingStateLoss();
            }
        };
        // commitAllowingStateLoss lets this run after the activity has saved its state, but the
        // dialog can then be lost if that state is restored.
        fm.beginTransaction().add(dialog, FRAGTAG).commitAllowingStateLoss();
    }

    public static void showAlertDialog(FragmentManager fm, String title, String message) {
        showTaggedAlertDialog(fm, "alert_dialog", title, message);
    }

    public static void showTaggedAlertDialog(final FragmentManager fm, String tag, String title, final String message) {
        // An added fragment with the same tag is removed first, so a repeated call replaces the
        // earlier dialog. Removal and addition are separate commits.
        Fragment dialog = fm.findFragmentByTag(tag);
        if (dialog != null) {
            if (dialog.isAdded()) {
                fm.beginTransaction().remove(dialog).commitAllowingStateLoss();
            }
        }

        // The title and message travel in the fragment's arguments, which the framework restores
        // if it recreates the fragment.
        fm.beginTransaction().add(UiUtils.AlertDialogFragment.newInstance(title, message), tag).commitAllowingStateLoss();
    }

    /**
     * Highlights each given occurrence in the text in bold and the given color
     */
    public static SpannableString highlightText(int highlightColor,
                                                CharSequence fullText,
                                                String... occurences) {
        SpannableString sp = new SpannableString(fullText);
        for (String occurence : occurences) {
            // Only the first occurrence of each string is found, and each string must appear in
            // the text. A repeated string styles the same range again.
            int startRange = fullText.toString().indexOf(occurence);
            int endRange = startRange + occurence.length();

            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking on the bold style
            // or the color.
            sp.setSpan(new StyleSpan(Typeface.BOLD),
                    startRange,
                    endRange,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            sp.setSpan(new ForegroundColorSpan(highlightColor),
                    startRange,
                    endRange,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return sp;
    }

    /**
     * A static nested class with a public no-argument constructor that keeps its data in
     * arguments, so the framework can re-instantiate it and restore the title and message.
     */
    public static class AlertDialogFragment extends DialogFragment {

        private String title;
        private String message;

        public static AlertDialogFragment newInstance(String title, String message) {
            AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("extras_title", title);
            bundle.putString("extras_msg", message);
            alertDialogFragment.setArguments(bundle);

            return alertDialogFragment;
        }

        @Override
        public void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            Bundle args = getArguments();

            // Reads back the values stored by newInstance. A missing key gives null, which
            // onCreateDialog treats as no title or no message.
            title = args.getString("extras_title");
            message = args.getString("extras_msg");
        }

        @Override
        public Dialog onCreateDialog(Bundle state) {
            // The OK button only closes the dialog, and this class offers no way to pass a click
            // listener.
            DialogInterface.OnClickListener defaultListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(message)
                    .setNeutralButton("OK", defaultListener);

            if (title != null) {
                builder.setTitle(title);
            }

            if (message != null) {
                builder.setMessage(message);
            }

            return builder.create();
        }

    }
}
