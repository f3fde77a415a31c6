/*
 * Carries one enabled flag, and the no-argument constructor sets it to false.
 */
package com.quasarix.chocodile.command;

public class CheckPinsStatusCommand {
    public boolean enabled;

    public CheckPinsStatusCommand() {
        this(false);
    }

    public CheckPinsStatusCommand(boolean enabled) {
        this.enabled = enabled;
    }
}
