/*
 * Empty command with no fields and an empty constructor.
 */
package com.quasarix.chocodile.command;

public class UploadTrackRecordsCommand {
    public UploadTrackRecordsCommand() {
    }
}
