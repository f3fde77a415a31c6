/*
 * Reads and records per-id timestamps through a Session and turns a stored value into a Checker
 * that compares it with the current time. Timestamp only delegates to the session. Checker holds
 * the value read when it was created, so it does not see later store() calls.
 */
package com.quasarix.chocodile.util;

import com.quasarix.chocodile.persistance.prefernces.Session;

public class TimestampUtils {

    public static TimestampUtils.Timestamp create(Session session) {
        return new TimestampUtils.Timestamp(session);
    }

    public static class Timestamp {

        private Session session;

        private Timestamp(Session session) {
            this.session = session;
        }

        public Checker getChecker(String id) {
            long timestamp = session.getTimestamp(id);
            return new Checker(timestamp);
        }

        public void initialize(String id) {
            long timestamp = session.getTimestamp(id);
            // A stored value of 0 counts as no record, so initialize() writes one only while the
            // session still reports 0 for the id.
            if (timestamp == 0) {
                store(id);
            }
        }

        public void store(String id) {
            session.recordTimestamp(id);
        }
    }

    public static class Checker {
        private long startTime;

        private Checker(long startTime) {
            this.startTime = startTime;
        }

        public boolean isWithin(long ms) {
            // Both comparisons are strict. With start 1000 and ms 500, neither isWithin nor
            // hasElapsed is true at 1500; at 1400 isWithin is true, and at 1600 hasElapsed is.
            return this.startTime + ms > System.currentTimeMillis();
        }

        public boolean hasElapsed(long ms) {
            return this.startTime + ms < System.currentTimeMillis();
        }
    }
}
