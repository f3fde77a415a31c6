/*
 * A round alert button that stays hidden until a FoundFailedPinsEvent arrives on the EventBus; it
 * then shows itself and bounces. A click posts ShowRetryMenuCommand, and a RetrySendPinsCommand or
 * CancelFailedPinsCommand hides it again. The view registers as a sticky subscriber on attach, so
 * a failure event posted before it was attached is still delivered. The error bitmap is decoded on
 * attach and recycled on detach, so onDraw relies on the view being attached.
 */
package com.quasarix.chocodile.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quasarix.chocodile.App;
import com.quasarix.chocodile.command.CancelFailedPinsCommand;
import com.quasarix.chocodile.command.RetrySendPinsCommand;
import com.quasarix.chocodile.command.ShowRetryMenuCommand;
import com.quasarix.chocodile.event.FoundFailedPinsEvent;
import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import org.apache.log4j.Logger;

public class RetryPanel extends CustomButton {
    private Logger           logger = Logger.getLogger("RetryPanel");
    @Inject EventBus eventBus;
    private Paint     paint;
    private int       alertColor;
    private Bitmap errorBitmap;
    private int radius;

    public RetryPanel(Context context) {
        super(context);
        setup(context);
    }

    public RetryPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public RetryPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    private void setup(Context context) {
        if (!isInEditMode()) {
            // Skipped in the layout editor's edit mode, so eventBus stays null there.
            App.inject(getContext(), this);
        }

        setVisibility(GONE);

        alertColor = getResources().getColor(R.color.alert);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        // A 16dp radius converted to pixels, so the circle is 32dp across whatever the view's
        // size.
        radius = UiUtils.dpToPx(getContext(), 16);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                eventBus.post(new ShowRetryMenuCommand());
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;

        paint.setColor(alertColor);
        // The circle is centered in the view with a fixed radius; a view smaller than 32dp cuts it
        // off.
        canvas.drawCircle(centerX, centerY, radius, paint);

        // The bitmap's top-left corner is moved up and left by half its size so the bitmap is
        // centered on the circle; the halving uses integer division.
        canvas.drawBitmap(errorBitmap, centerX - errorBitmap.getWidth() / 2,
                centerY - errorBitmap.getHeight() / 2, paint);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Decoded on every attach, since a detach recycles it.
        errorBitmap =
                BitmapFactory.decodeResource(getResources(), R.drawable.dropping_pin_error);
        if (!isInEditMode()) {
            // A sticky registration also hands over the latest FoundFailedPinsEvent that was
            // posted before this point.
            eventBus.registerSticky(this);
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (eventBus.isRegistered(this) && !isInEditMode()) {
            eventBus.unregister(this);
        }

        // The recycled check keeps a second detach without an attach in between from recycling the
        // same bitmap twice.
        if (errorBitmap != null && !errorBitmap.isRecycled()) {
            errorBitmap.recycle();
        }
    }

    @SuppressWarnings("UnusedDeclaration") public void onEventMainThread(
            FoundFailedPinsEvent event) {
        logger.debug("onEventMainThread FailedPinEvent");

        // Removing the sticky event stops a later attach, of this or another panel, from showing
        // the panel again for the same failure.
        eventBus.removeStickyEvent(event);

        setVisibility(VISIBLE);
        bounce();
    }

    @SuppressWarnings("UnusedDeclaration") public void onEventMainThread(
            RetrySendPinsCommand event) {
        // Once a retry is sent the panel hides; a new FoundFailedPinsEvent is needed to show it
        // again.
        setVisibility(GONE);
    }

    @SuppressWarnings("UnusedDeclaration") public void onEventMainThread(
            CancelFailedPinsCommand command) {
        setVisibility(GONE);
    }
}
