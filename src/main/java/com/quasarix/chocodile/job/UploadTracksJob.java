/*
 * Uploads recorded track files from the tracks directory and then removes them, as a low-priority
 * background job. onAdded must run before onRun, because it derives tracksDir and trashDir from
 * the injected TrackUtil. onRun checks the access token, picks files named tracks_* under 200000
 * bytes, sends each file's lines to RestServices.trackDevice and deletes the file, moving it to a
 * trash subdirectory when deletion fails; the trash is emptied at the end of each run. A throwing
 * run is not retried.
 */
package com.quasarix.chocodile.job;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.tracker.TrackUtil;
import com.quasarix.chocodile.util.Priority;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.log4j.Logger;

public class UploadTracksJob extends Job {

    @Inject RestServices restServices;
    @Inject TrackUtil trackUtil;
    @Inject Preferences preferences;
    @Inject AccessTokenChecker accessTokenChecker;

    private Logger logger = Logger.getLogger("UploadTracksJob");
    private File tracksDir;
    private File trashDir;

    public UploadTracksJob() {
        // Sharing the "tracks-upload" group makes the queue run these jobs one after another
        // rather than in parallel.
        super(new Params(Priority.lowest).groupBy("tracks-upload"));
    }

    @Override
    public void onAdded() {
        tracksDir = trackUtil.getTracksDir();
        trashDir = new File(tracksDir + File.separator +  "trash");
    }

    @Override
    public void onRun() {
        accessTokenChecker.checkAccessToken("UploadTracksJob");

        File[] files = tracksDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                // Rejected entries stay on disk and are logged on every run, including the trash
                // subdirectory itself, whose name does not start with tracks_; a file of exactly
                // 200000 bytes is rejected.
                if (file.getName().startsWith("tracks_") && file.length() < 200000L) {
                    return true;
                } else {
                    logger.error("track file " + file + " with size " + file.length() + " is invalid");
                    return false;
                }
            }
        });

        // listFiles gives null when tracksDir is missing or unreadable, so the run goes straight
        // to clearing the trash.
        if (files != null && files.length > 0) {
            for (File file : files) {
                List<String> lines = readTrackLines(file);
                if (lines != null && lines.size() > 0) {
                    restServices.trackDevice(lines);
                }
                // The file is removed even when it was empty or unreadable; if trackDevice throws,
                // removal is skipped and the file stays for a later run.
                removeTrackFile(file);
            }
        }

        clearTrash();
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }

    /**
     * Returns every line in order, an empty list for an empty file, or null when reading fails;
     * the caller skips the upload in both of the last two cases.
     */
    private List<String> readTrackLines(File file) {
        List<String> lines;
        BufferedReader reader = null;

        try {
            FileReader fileReader = new FileReader(file);
            reader = new BufferedReader(fileReader);
            lines = new ArrayList<>();

            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            logger.error("failed to read track file", e);
            lines = null;
        } finally {
            if (reader != null) {
                try {
                    // Closing the BufferedReader also closes the wrapped FileReader.
                    reader.close();
                } catch (IOException e) {
                    logger.error("ignored", e);
                }
            }
        }

        return lines;
    }

    private void removeTrackFile(File trackFile) {
        boolean success = trackFile.delete();
        if (!success) {
            File destFile = new File(trashDir, trackFile.getName());
            trashDir.mkdirs();
            // move the file to the trash folder so it is deleted later
            trackFile.renameTo(destFile);
        }
    }

    private void clearTrash() {
        // listFiles gives null while the trash directory has never been created, that is, while
        // every delete in removeTrackFile has succeeded.
        File[] trashedFiles = trashDir.listFiles();
        if (trashedFiles == null || trashedFiles.length == 0) {
            return;
        }

        for (File file : trashedFiles) {
            file.delete();
        }
    }
}
