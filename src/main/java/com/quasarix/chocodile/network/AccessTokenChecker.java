/*
 * Guards network calls that need a stored access token. checkAccessToken logs a warning through
 * TrackUtil with the caller's message, then throws EmptyTokenException when Preferences holds no
 * token.
 */
package com.quasarix.chocodile.network;

import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.tracker.TrackUtil;

import javax.inject.Inject;

public class AccessTokenChecker {
    private Preferences preferences;
    private TrackUtil trackUtil;

    @Inject
    public AccessTokenChecker(Preferences preferences, TrackUtil trackUtil) {
        this.preferences = preferences;
        this.trackUtil = trackUtil;
    }

    public void checkAccessToken(String msg) {
        // Only a null token fails here; an empty token string passes the check.
        if (preferences.getAccessToken() == null) {
            trackUtil.warn(msg, "Access token is NULL");
            throw new EmptyTokenException();
        }
    }

    public static class EmptyTokenException extends IllegalStateException {
        public EmptyTokenException() {
            super("accessToken is NULl");
        }
    }
}
