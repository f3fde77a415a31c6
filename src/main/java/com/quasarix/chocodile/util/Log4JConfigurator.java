/*
 * Keeps the log file location in a static field that CrashListener reads to build crash
 * descriptions. configure() must run before getLogFile() returns non-null and before
 * createLogFile() can log a failure, because the logger is assigned only there. Output goes to a
 * size-limited file with immediate flushing and logcat output turned off. When the file cannot be
 * created, no file appender is used.
 */
package com.quasarix.chocodile.util;

import android.content.Context;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Configures Log4j, including logging to a local file
 */
public class Log4JConfigurator {

    private static File logFile;
    private static Logger logger = null;
    private static final Level rootLogLevel = Level.DEBUG;
    private static final Level apacheLogLevel = Level.ALL;

    public static void configure(Context context) {
        // Assigned before createLogFile() runs, because that method's error path logs through this
        // field.
        logger = Logger.getLogger("Log4JConfigurator");
        final LogConfigurator logConfigurator = new LogConfigurator();
        // Holds the log file returned by createLogFile(), or null when it could not be created. It
        // only decides whether the file appender is enabled below.
        File dir = createLogFile(context);
        logConfigurator.setRootLevel(rootLogLevel);

        logConfigurator.setLevel("org.apache", apacheLogLevel);

        // Each file line carries the date, the level and the last segment of the logger name, so a
        // FormatUtils error prints as "[ERROR:FormatUtils]".
        logConfigurator.setFilePattern("%d - [%p:%c{1}] - %m%n");
        logConfigurator.setLogCatPattern("%p %m%n");

        // No rolled-over backups are kept. Immediate flush writes each event to disk at once, so
        // CrashListener sees the latest lines when it reads the file.
        logConfigurator.setMaxBackupSize(0);

        logConfigurator.setImmediateFlush(true);
        logConfigurator.setUseLogCatAppender(false);

        if (dir != null) {
            logConfigurator.setFileName(logFile.getAbsolutePath());
            logConfigurator.setUseFileAppender(true);
            // Limits the file to 512000 bytes before it rolls over.
            logConfigurator.setMaxFileSize(512000L);
        }

        logConfigurator.configure();
    }

    private static File createLogFile(Context context) {
        File dir = new File(context.getFilesDir().getPath() + File.separator + "log4j" + File.separator);
        dir.mkdirs();

        // logFile is assigned before the existence check, so getLogFile() returns this path even
        // when creation fails. A missing file has length 0, so CrashListener then returns an empty
        // description.
        logFile = new File(dir, "chocodile.log");

        if (!logFile.exists()) {
            try {
                boolean isFileCreated = logFile.createNewFile();
                if (!isFileCreated) {
                    return null;
                }
            } catch (IOException e) {
                logger.error("Not enough permissions to create a logging fileName.");
                return null;
            }
        }

        return logFile;
    }

    public static File getLogFile() {
        return logFile;
    }
}
