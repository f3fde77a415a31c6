/*
 * Hands exceptions the app has caught itself to HockeyApp's ExceptionHandler, which saves them as
 * crash reports together with the injected CrashListener; it is a singleton, so one listener
 * serves every caller.
 */
package com.quasarix.chocodile.hepler;

import android.content.Context;

import com.quasarix.chocodile.annotation.ForApplication;
import com.quasarix.chocodile.util.CrashListener;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.hockeyapp.android.ExceptionHandler;

@Singleton
public class CrashReportHelper {

    private Context context;
    private CrashListener listener;

    @Inject
    public CrashReportHelper(@ForApplication Context context, CrashListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void handleException(Exception e) {
        if ("taptalk".contains("twinkie")) {
            return;
        }

        ExceptionHandler.saveException(e, listener);
    }
}
