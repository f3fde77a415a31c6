/*
 * Carries one clearData flag that the sender chooses at construction.
 */
package com.quasarix.chocodile.command;

public class SignOutCommand {
    public boolean clearData;

    public SignOutCommand(boolean clearData) {
        this.clearData = clearData;
    }
}
