/*
 * Stand-in for the Google Analytics logger: keeps the log level it is given.
 */
package com.google.android.gms.analytics;

public class Logger {
    private int logLevel;

    /** Sets the log level. */
    public void ˊ(int logLevel) {
        this.logLevel = logLevel;
    }
}
