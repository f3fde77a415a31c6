/*
 * Empty command that App posts sticky alongside the other startup commands.
 */
package com.quasarix.chocodile.command;

public class DeleteAllReadPinsCommand {
    public DeleteAllReadPinsCommand() {
    }
}
