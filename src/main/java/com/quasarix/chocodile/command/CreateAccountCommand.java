package com.quasarix.chocodile.command;

import java.io.File;

/**
 * Note the constructor order is name, email, password, picture, which differs from the field
 * order.
 */
public class CreateAccountCommand {
    public String name;
    public String password;
    public String email;
    public File picture;

    public CreateAccountCommand(String name, String email, String password, File picture) {
        this.name = name;
        this.password = password;
        this.email = email;
        this.picture = picture;
    }
}
