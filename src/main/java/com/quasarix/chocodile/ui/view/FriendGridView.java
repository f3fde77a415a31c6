/*
 * GridView subclass that only forwards each of the three standard constructors to GridView and
 * adds no behavior of its own.
 */
package com.quasarix.chocodile.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class FriendGridView extends GridView {

  public FriendGridView(Context context) {
    super(context);
  }

  public FriendGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FriendGridView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
}
