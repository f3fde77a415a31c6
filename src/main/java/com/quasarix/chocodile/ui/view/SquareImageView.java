/*
 * Makes an ImageView square by passing its width measure spec as both dimensions, so the height
 * the layout asks for is ignored and the height always follows the width.
 */
package com.quasarix.chocodile.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * With a width of 200px this measures as 200x200 even inside a parent that offers a height of
     * 50px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width and height are equal => View is square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
