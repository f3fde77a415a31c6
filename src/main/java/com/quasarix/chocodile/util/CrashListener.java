/*
 * Hooks into the HockeyApp crash manager so that crash reports upload without asking the user,
 * each carrying the full current log4j file as its description. The file comes from
 * Log4JConfigurator.getLogFile(), so configure() must have run for any log text to be attached.
 * The sent and not-sent callbacks do nothing.
 */
package com.quasarix.chocodile.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import net.hockeyapp.android.CrashManagerListener;

public class CrashListener extends CrashManagerListener {

    private Context context;

    public CrashListener(Context context) {
        this.context = context;
    }

    @Override
    public String getDescription() {

        // A null, empty, missing or unreadable log file gives an empty description instead of an
        // exception.
        File log = Log4JConfigurator.getLogFile();
        if (log != null) {
            if (log.length() < 1) {
                return "";
            } else {
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new InputStreamReader(new FileInputStream(log)));
                } catch (FileNotFoundException e) {
                    return "";
                }
                StringBuilder fileContent = new StringBuilder();
                String line;

                try {
                    while ((line = reader.readLine()) != null) {
                        // readLine() strips line terminators, so each line is rejoined with "\n"
                        // whatever ending the file used.
                        fileContent.append(line + "\n");
                    }

                    reader.close();

                    return fileContent.toString();
                } catch (IOException e) {
                    return "";
                }
            }
        } else return "";
    }

    @Override
    public boolean shouldAutoUploadCrashes() {
        return true;
    }

    @Override
    public void onCrashesSent() {

    }


    @Override
    public void onCrashesNotSent() {
    }
}
