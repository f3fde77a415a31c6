/*
 * A CustomButton that shows the menu drawable, which it sets in each of its three constructors
 * after the superclass constructor has run.
 */
package com.quasarix.chocodile.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.quasarix.taptalk.R;

public class MenuButton extends CustomButton {
    public MenuButton(Context context) {
        super(context);
        init(context);
    }

    public MenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MenuButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs after super, so it replaces any image set earlier during construction.
     */
    private void init(Context context){
        setImageResource(R.drawable.menu);
    }
}
