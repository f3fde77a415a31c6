package com.quasarix.chocodile.util;

import com.quasarix.fastcamera.LogListener;

import org.apache.log4j.Logger;

/**
 * Forwards camera library log messages to a log4j logger named "CameraLogger", choosing the logger
 * call by level.
 */
public class CameraLogger implements LogListener {

    private Logger logger;

    public CameraLogger() {
        logger = Logger.ˋ("CameraLogger");
    }

    /**
     * Only the WARNING and ERROR cases pass the throwable on; DEBUG and INFO log the message
     * alone.
     */
    @Override
    public void log(LogLevel level, String msg, Throwable throwable) {
        switch (level) {
            case DEBUG:
                logger.ˊ(msg);
                break;
            case INFO:
                logger.ˏ(msg);
                break;
            case WARNING:
                logger.ˏ(msg, throwable);
                break;
            case ERROR:
                logger.ˊ(msg,throwable);
        }
    }
}
