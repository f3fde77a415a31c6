/*
 * Forwards the camera library's LogListener callbacks to a log4j logger named "CameraLogger", so
 * camera messages reach the same appenders as the rest of the app's logging.
 */
package com.quasarix.chocodile.util;

import com.quasarix.fastcamera.LogListener;

import org.apache.log4j.Logger;

public class CameraLogger implements LogListener {

    private Logger logger;

    public CameraLogger() {
        logger = Logger.getLogger("CameraLogger");
    }

    @Override
    public void log(LogLevel level, String msg, Throwable throwable) {
        // DEBUG and INFO log only the message and drop the throwable, while WARNING and ERROR pass
        // it on.
        switch (level) {
            case DEBUG:
                logger.debug(msg);
                break;
            case INFO:
                logger.info(msg);
                break;
            case WARNING:
                logger.warn(msg, throwable);
                break;
            case ERROR:
                logger.error(msg,throwable);
        }
    }
}
