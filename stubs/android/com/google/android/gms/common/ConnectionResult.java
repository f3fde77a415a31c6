/*
 * Stand-in for Google Play Services' ConnectionResult: only the success code that callers compare
 * against. The stand-in services never fail, so nothing creates an instance.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
