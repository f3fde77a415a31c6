package com.quasarix.chocodile.command;

import java.io.File;

/**
 * The values entered at sign-up, in the order the account is created with: display name,
 * username, email, picture.
 */
public class CreateAccountCommand {
    public String name;
    public String username;
    public String email;
    public File picture;

    public CreateAccountCommand(String name, String username, String email, File picture) {
        this.name = name;
        this.username = username;
        this.email = email;
        this.picture = picture;
    }
}
