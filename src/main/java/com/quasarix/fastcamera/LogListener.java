/*
 * Sink for log messages in which either the text or the throwable may be null.
 */
package com.quasarix.fastcamera;

public interface LogListener {
    enum LogLevel {DEBUG, WARNING, INFO, ERROR}

    void log(LogLevel level, String string, Throwable throwable);
}
