package com.quasarix.chocodile.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quasarix.chocodile.App;
import com.quasarix.chocodile.command.CheckPinsStatusCommand;
import com.quasarix.chocodile.event.AllPinsSentEvent;
import com.quasarix.chocodile.event.OnePinDroppingEvent;
import com.quasarix.chocodile.event.OnePinFailedEvent;
import com.quasarix.chocodile.event.OnePinSentEvent;
import com.quasarix.chocodile.event.PinSendingEvent;
import com.quasarix.chocodile.event.PinsFailedEvent;
import com.quasarix.chocodile.event.PinsStatusNoneEvent;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Status text of the pins being sent: how many are sending, then sent or failed. Hidden when no
 * pin is sending.
 */
public class ProgressStatusView extends TextView {

    @Inject EventBus eventBus;
    private int sendingCount;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(INVISIBLE);
        }
    };

    public ProgressStatusView(Context context) {
        super(context);
        setup();
    }

    public ProgressStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public ProgressStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {
        // The layout editor has no injector, so injection runs only in a real app.
        if (!isInEditMode()) {
            App.inject(getContext(), this);
        }
        setVisibility(INVISIBLE);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            eventBus.register(this);
            // Asks for the pins still sending, answered with a PinSendingEvent when there are any.
            eventBus.post(new CheckPinsStatusCommand());
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(hideRunnable);
        if (!isInEditMode() && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    private void showStatus(String status) {
        removeCallbacks(hideRunnable);
        setText(status);
        setVisibility(VISIBLE);
    }

    private void showSending() {
        if (sendingCount > 0) {
            showStatus(getResources().getString(R.string.progress_status_sending, sendingCount));
        }
    }

    @SuppressWarnings("UnusedDeclaration") public void onEventMainThread(PinSendingEvent event) {
        sendingCount = event.count;
        showSending();
    }

    @SuppressWarnings("UnusedDeclaration") public void onEventMainThread(OnePinDroppingEvent event) {
        sendingCount++;
        showSending();
    }

    @SuppressWarnings("UnusedDeclaration") public void onEventMainThread(OnePinSentEvent event) {
        sendingCount = Math.max(0, sendingCount - 1);
        showSending();
    }

    @SuppressWarnings("UnusedDeclaration") public void onEventMainThread(OnePinFailedEvent event) {
        sendingCount = Math.max(0, sendingCount - 1);
        showSending();
    }

    /**
     * "Sent" stays for two seconds, then the view hides.
     */
    @SuppressWarnings("UnusedDeclaration") public void onEventMainThread(AllPinsSentEvent event) {
        sendingCount = 0;
        showStatus(getResources().getString(R.string.progress_status_sent));
        postDelayed(hideRunnable, 2000);
    }

    @SuppressWarnings("UnusedDeclaration") public void onEventMainThread(PinsFailedEvent event) {
        sendingCount = 0;
        showStatus(getResources().getString(R.string.progress_status_failed));
    }

    @SuppressWarnings("UnusedDeclaration") public void onEventMainThread(PinsStatusNoneEvent event) {
        sendingCount = 0;
        removeCallbacks(hideRunnable);
        setVisibility(INVISIBLE);
    }
}
