/*
 * Collects tracking records as JSON lines in a file under the app's files directory and hands
 * finished batches to an uploader over the event bus. track, trackWithInfo and warn build a map
 * and queue its JSON onto one background thread, and that thread appends the line. After each
 * append the line count and the time since the last send are checked. When either reaches its
 * limit, flush renames the file to a timestamped archive and posts UploadTrackRecordsCommand. The
 * batch size starts from a stored preference clamped to 1..10 and doubles after each flush. Hiding
 * the UI also triggers a flush.
 */
package com.quasarix.chocodile.tracker;

import android.content.Context;
import android.util.Log;

import com.quasarix.chocodile.annotation.ForApplication;
import com.quasarix.chocodile.command.UploadTrackRecordsCommand;
import com.quasarix.chocodile.event.UiHasHiddenEvent;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.util.FormatUtils;
import com.quasarix.chocodile.util.TimestampUtils;
import com.quasarix.chocodile.util.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.log4j.Logger;
import org.json.JSONObject;

@Singleton
public class TrackUtil {
    /**
     * Log4j logger for debug traces. The append path reports write failures through
     * android.util.Log instead.
     */
    private final Logger log = Logger.getLogger("TrackUtil");

    Context context;
    EventBus eventBus;
    private Preferences preferences;
    private Session session;

    private final File tracksDir;
    private final File tracksFile;
    /**
     * maxLines is the batch size in lines. linesCount is the number of lines in the live tracks
     * file and is reset to 0 on every flush.
     */
    private int maxLines, linesCount;
    /**
     * Single-thread executor, so the startup line count and all appends run one after another in
     * the order they were submitted.
     */
    private final ExecutorService executor;

    @Inject
    public TrackUtil(@ForApplication Context context, EventBus eventBus, Preferences preferences, Session session) {
        this.eventBus = eventBus;
        this.context = context;
        this.preferences = preferences;
        this.session = session;
        // The tracks_files directory is created at construction, so appendLine can open the file
        // without checking for its parent.
        tracksDir = new File(context.getFilesDir() + File.separator + "tracks_files");
        tracksDir.mkdirs();
        tracksFile = new File(tracksDir, "tracks");
        maxLines = preferences.getMaxTracksLinesInFile();
        // Clamps the stored value to 1..10: a stored 0 becomes 1 and a stored 25 becomes 10.
        maxLines = Math.max(Math.min(maxLines, 10), 1);
        log.debug("maxLines: " + maxLines);

        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                log.debug("newThread()");
                Thread t = new Thread(runnable);
                // Throwables that escape a queued task are only logged, so one failing task does
                // not go unreported.
                t.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread thread, Throwable throwable) {
                        log.error("uncaught exception", throwable);
                    }
                });
                return t;
            }
        });

        // count number of lines in tracksFile
        executor.execute(new Runnable() {
            @Override
            public void run() {
                LineNumberReader lineRead = null;
                try {
                    if (tracksFile.exists()) {
                        lineRead = new LineNumberReader(new FileReader(tracksFile));
                        // Skipping to the end makes getLineNumber return the number of line
                        // terminators. Each appendLine writes one separator per record, so for
                        // example three appended records count as 3.
                        lineRead.skip(Long.MAX_VALUE);
                        linesCount = lineRead.getLineNumber();
                    }
                } catch (IOException e) {
                    log.error("error", e);
                } finally {
                    try {
                        if (lineRead != null) lineRead.close();
                    } catch (IOException e) {
                        log.error("ignored", e);
                    }
                }
                log.debug("Number of lines in tracksFiles: " + linesCount);
            }
        });

        // Registered last, so that every field is set before the bus can deliver UiHasHiddenEvent.
        eventBus.register(this);
    }

    public void warn(String function, String msg) {
        log.debug("warn() from caller " + function + " with message " + msg);

        String event = "warn";
        // The id joins a fixed prefix with the caller-supplied function name.
        String id = "3570a20:" + function;
        Map<String, String> data = new HashMap<String, String>();
        data.put("event", event);
        data.put("time", FormatUtils.formatDate(Calendar.getInstance().getTime()));
        data.put("id", id);
        data.put("lib", "android");
        data.put("function", function);
        data.put("date", FormatUtils.formatDate(new Date()));
        data.put("message", msg);
        data.put("os", "Android");
        data.put("app_version", Utils.getAppVersion());

        // Goes through the same queue as track, so warnings count toward the batch limit like
        // other records.
        enqueue(new JSONObject(data).toString());
    }

    /**
     * Track an event with a single info value.
     */
    public void trackWithInfo(String event, String info) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("info", info);
        track(event, data);
    }

    /**
     * Writes "event" and "time" into the caller's map, replacing any entries with those keys. The
     * map is changed in place, not copied.
     */
    public void track(String event, Map<String, String> data) {
        data.put("event", event);
        data.put("time", FormatUtils.formatDate(Calendar.getInstance().getTime()));
        enqueue(new JSONObject(data).toString());
    }

    /**
     * Enqueue a line to be appended to the tracks file.
     */
    private void enqueue(String line) {
        executor.execute(new AppendLineAndCheckForFullFile(line));
    }

    // async append line and check if the file is full
    private class AppendLineAndCheckForFullFile implements Runnable {
        private String line;

        public AppendLineAndCheckForFullFile(String line) {
            this.line = line;
        }

        @Override
        public void run() {
            appendLine(line, tracksFile);

            // With maxLines 4, the fourth appended line meets the limit and triggers a send.
            final boolean linesCountExceedMaximum = linesCount >= maxLines;

            // Send track calls when last sending is too far away.
            boolean lastSendingTooOld = TimestampUtils.create(session).getChecker("track_send")
                    .hasElapsed(TimeUnit.MINUTES.toMillis(1));

            if (linesCountExceedMaximum || lastSendingTooOld) {
                // send track calls
                log.debug("Send track calls to the server. linesCountExceedMaximum: " + linesCountExceedMaximum
                        + " lastSendingTooOld: " + lastSendingTooOld);
                flush();
                // The timestamp is stored after the flush, so the one-minute window restarts from
                // this send.
                TimestampUtils.create(session).store("track_send");
            } else {
                log.debug("compare linesCount: " + linesCount + " < maxLines: " + maxLines);
            }
        }
    }

    /**
     * Runs on the executor thread when called from the append task, and on the main thread when
     * called from the UiHasHiddenEvent handler.
     */
    public void flush() {
        log.info("flush track calls");
        // The count is reset before the rename because the next append starts a new file.
        linesCount = 0;
        rotateTrackFile();
        uploadRecords();
        // Batch growth after each flush: 1, 2, 4, 8, then capped at 10. The value is saved so that
        // a later construction starts from it.
        increaseMaxLines();
    }

    private void increaseMaxLines() {
        maxLines *= 2;
        maxLines = Math.max(Math.min(maxLines, 10), 1);
        preferences.saveMaxTracksLinesInFile(maxLines);
        log.debug("incremented maxLines to " + maxLines);
    }

    private void uploadRecords() {
        log.debug("upload track records");
        // This only posts a command; whichever subscriber handles it reads the archived files in
        // the tracks directory.
        eventBus.post(new UploadTrackRecordsCommand());
    }

    /**
     * Renames the tracks file to a timestamped file next to it.
     */
    private void rotateTrackFile() {
        // The archive name is the tracks file path plus an underscore and the current
        // milliseconds, so each flush yields a separate file. The boolean result of renameTo is
        // not checked.
        File archiveTrackFile = new File(tracksFile.getPath() + "_" + System.currentTimeMillis());
        log.debug("move track file to " + archiveTrackFile);
        tracksFile.renameTo(archiveTrackFile);
    }

    /**
     * Appends a line of String to a file.
     */
    private void appendLine(String line, File fileName) {
        OutputStreamWriter outputStreamWriter = null;
        try {
            FileOutputStream fos = new FileOutputStream(fileName, true);
            outputStreamWriter = new OutputStreamWriter(fos);
            // The separator goes before the record, so a file written only by this method starts
            // with an empty line, and each record adds exactly one terminator.
            outputStreamWriter.write(System.getProperty("line.separator") + line);
            // Incremented only after a successful write, so a failed write does not move the batch
            // toward its limit.
            ++linesCount;
        }
        catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        } finally {
            try {
                if (outputStreamWriter != null) outputStreamWriter.close();
            } catch (IOException e) {
                log.error("ignored", e);
            }
        }
    }

    public File getTracksDir() {
        return tracksDir;
    }

    /**
     * The MainThread suffix tells EventBus to deliver this on the UI thread. Every hide flushes,
     * even when the file holds fewer lines than maxLines.
     */
    public void onEventMainThread(UiHasHiddenEvent event) {
        log.info("UI has hidden.");
        flush();
    }
}
