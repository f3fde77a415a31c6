/*
 * Checks whether code runs on the application's main thread and logs an error through the listener
 * if it doesn't.
 */
package com.quasarix.fastcamera;

import android.content.Context;

public class ThreadHelper {
    private final Context context;
    private LogListener logListener;

    public ThreadHelper(Context context) {
        this.context = context;
    }

    public static boolean isMainThread(Context context) {
        // Compares the main looper's thread with the calling thread by identity.
        return context.getMainLooper().getThread() == Thread.currentThread() ? true : false;
    }

    public void assertOnUiThread(String tag) {
        // Only logs and never throws; the log listener must be set before this is called off the
        // main thread, because it is used without a null check.
        if (!ThreadHelper.isMainThread(context)) {
            logListener.log(LogListener.LogLevel.ERROR,"Threading violation! Method called from non-UI thread. Tag: " + tag, null);
        }
    }

    public void setLogListener(LogListener logListener) {
        this.logListener = logListener;
    }
}
