/*
 * Carries an account change holding either a name or a picture. Each factory sets one field and
 * leaves the other null.
 */
package com.quasarix.chocodile.command;

import java.io.File;

public class UpdateAccountCommand {
    public String name;
    public File picture;

    /**
     * Private, so other classes can build instances only through the two factories.
     */
    private UpdateAccountCommand() {

    }

    public static UpdateAccountCommand withName(String name) {
        UpdateAccountCommand updateAccountCommand = new UpdateAccountCommand();
        updateAccountCommand.name = name;
        return updateAccountCommand;
    }

    public static UpdateAccountCommand withPicture(File picture) {
        UpdateAccountCommand updateAccountCommand = new UpdateAccountCommand();
        updateAccountCommand.picture = picture;
        return updateAccountCommand;
    }
}
