/*
 * Validates a username as the user types and reports its availability as a State. checkUsername
 * rejects bad input at once, then waits two seconds on the Handler before a single-thread executor
 * asks the server. Results return to the Handler's thread and are dropped if the name has changed
 * in the meantime. Every state change goes through setState, which notifies the one listener only
 * when the state actually differs.
 */
package com.quasarix.chocodile.network;

import android.os.Handler;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

import javax.inject.Inject;

import org.apache.log4j.Logger;

/**
 * Utility class to check if a username is available.
 * Will hit the server (after a quiet period) and interpret the result for you.
 *
 */
public class UsernameChecker {
    private Logger log = Logger.getLogger("UsernameChecker");
    public static enum State {NONE, CHECKING, AVAILABLE, ALREADY_IN_USE, INVALID, TOO_LONG, ERROR}

    public State state;
    private String username;
    private Runnable delayedCheck;
    private Future pendingCheck;
    private UsernameCheckerListener listener;

    /**
     * Handler() binds to the Looper of the thread that constructs the checker, so construction
     * must happen on a Looper thread. Delayed checks and results both run on that thread.
     */
    private final Handler handler = new Handler();
    RestServices services;
    private final ExecutorService executor;

    @Inject
    public UsernameChecker(RestServices services) {
        this.services = services;
        // With a single worker thread, server checks run one at a time in submission order.
        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread thread, Throwable ex) {
                        log.error("Error checking username");
                    }
                });
                return thread;
            }
        });
    }

    public void checkUsername(String username) {
        if (this.username == username) return;

        this.username = username;
        if (delayedCheck != null) {
            handler.removeCallbacks(delayedCheck);
        }
        if (pendingCheck != null) {
            // Interrupts an in-flight request; its late result is ignored if the name changed.
            pendingCheck.cancel(true);
        }

        // Lower-casing with Locale.ROOT keeps the result independent of the device locale.
        final String lower = username.toLowerCase(Locale.ROOT);
        log.info("Checking username: " + lower);
        // The checks run in order. Any non-alphanumeric character gives INVALID, even for a long
        // name; next, more than 15 characters gives TOO_LONG. An empty string passes both and
        // becomes NONE. For example, "Bob_1" is INVALID and the 16-letter "abcdefghijklmnop" is
        // TOO_LONG.
        if (!lower.matches("[0-9a-z]+") && lower.length() > 0) {
            setState(State.INVALID);
            return;
        }
        else if(lower.length() > 15) {
            setState(State.TOO_LONG);
            return;
        }
        else {
            setState(State.NONE);
        }

        // Names of one to three characters stay NONE and never contact the server.
        if (lower.length() < 4) return;

        delayedCheck = new Runnable() {
            @Override
            public void run() {
                delayedCheck = null;
                setState(State.CHECKING);

                pendingCheck = executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            State stateToSet = services.checkUsername(lower).available
                                    ? State.AVAILABLE : State.ALREADY_IN_USE;
                            setStateOnMainThread(lower, stateToSet);
                        } catch (Exception ex) {
                            log.error("Error checking username", ex);
                            setStateOnMainThread(lower, State.ERROR);
                        } finally {
                            pendingCheck = null;
                        }
                    }
                });
            }
        };

        // A later checkUsername call within these 2000 ms removes this runnable, so only the last
        // name typed in a quiet period gets checked.
        handler.postDelayed(delayedCheck, 2000);
    }

    private void setStateOnMainThread(final String checkedName, final State newState) {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                // Compares against the current name, so a result for "abcd" that arrives after the
                // user typed "abcde" leaves the state unchanged.
                if (checkedName.equals(username.toLowerCase(Locale.ROOT))) {
                    setState(newState);
                }
            }
        });
    }

    private void postToMainThread(Runnable runnable) {
        handler.post(runnable);
    }

    public void setState(State newState) {
        State oldState = state;
        if (newState != oldState) {
            state = newState;;

            if (listener != null) {
                listener.onStateChanged(newState, oldState);
            }
        }
    }

    /**
     * Sets or unsets the listener.
     * Only one listener is supported!
     */
    public void setListener(UsernameCheckerListener listener) {
        this.listener = listener;
    }

    public interface UsernameCheckerListener {
        /**
         * Will be called on main thread
         */
        public void onStateChanged(State newState, State oldState);
    }


}
