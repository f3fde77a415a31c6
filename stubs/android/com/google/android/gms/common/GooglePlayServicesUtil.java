/*
 * Stand-in for Google Play Services' availability check. The stand-in services are part of the
 * app, so they are always available.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    /** The short name the location code calls; same answer as isGooglePlayServicesAvailable. */
    public static int ˊ(Context context) {
        return isGooglePlayServicesAvailable(context);
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /** There is no service to install or update, so no error can be recovered from. */
    public static boolean isUserRecoverableError(int errorCode) {
        return false;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
            .setMessage("Google Play services unavailable (" + errorCode + ")")
            .create();
    }
}
