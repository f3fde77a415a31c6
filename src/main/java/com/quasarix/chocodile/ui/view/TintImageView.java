/*
 * Tints an ImageView's drawable with a color read from the TintImageView styleable attributes. The
 * color is applied with PorterDuff SRC_IN, which keeps the drawable's shape and replaces its
 * colors. The tint is applied once, during construction, and only to the drawable present at that
 * moment; code here never re-tints a drawable set later.
 */
package com.quasarix.chocodile.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quasarix.chocodile.R;

public class TintImageView extends ImageView {
    private ColorStateList tint;

    public TintImageView(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public TintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public TintImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray styleAttrs = context.getTheme()
                                           .obtainStyledAttributes(attrs,
                                                   R.styleable.TintImageView, 0, 0);
            try {
                // Index 0 is the first attribute in the styleable array; if the attribute is not
                // set, the result is null and no filter is applied.
                tint = styleAttrs.getColorStateList(0);
            }
            finally {
                // Recycling in finally returns the TypedArray even if reading the color throws.
                styleAttrs.recycle();
            }
        }


        // Only the default color of the state list is used, so the pressed or other state colors
        // have no effect. With the one-argument constructor attrs is null, so tint stays null.
        if (tint != null && getDrawable() != null) {
            getDrawable().setColorFilter(tint.getDefaultColor(), PorterDuff.Mode.SRC_IN);
        }
    }
}
