package com.quasarix.chocodile.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quasarix.chocodile.App;
import com.quasarix.chocodile.event.FriendsGridArrowClickedEvent;
import com.quasarix.chocodile.event.OnPlusTappedEvent;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

/**
 * First cell of a friends grid page: the plus on the first page, an arrow back to the first page
 * on the others. A tap posts the event that matches the icon shown.
 */
public class PlusGridItemView extends EmptyGridItemView implements View.OnClickListener {

    private boolean showsPlus;

    public PlusGridItemView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public PlusGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        showsPlus = resId == R.drawable.friends_grid_plus;
    }

    @Override
    public void onClick(View v) {
        if (isInEditMode()) {
            return;
        }
        EventBus eventBus = ((App) getContext().getApplicationContext()).getObjectGraph().get(EventBus.class);
        eventBus.post(showsPlus ? new OnPlusTappedEvent() : new FriendsGridArrowClickedEvent());
    }
}
