/*
 * Stand-in for the Google Maps UiSettings: keeps the two built-in controls the app switches off.
 * Members keep the short names the app calls.
 */
package com.google.android.gms.maps;

public class UiSettings {
    private boolean firstControlEnabled = true;
    private boolean secondControlEnabled = true;

    /** Enables or disables the first control. */
    public void ˊ(boolean enabled) {
        firstControlEnabled = enabled;
    }

    /** Enables or disables the second control. */
    public void ˋ(boolean enabled) {
        secondControlEnabled = enabled;
    }
}
