/*
 * Groups first name, username, email and avatar path as plain public fields.
 */
package com.quasarix.chocodile.model;

public class RegistrationData {

    public RegistrationData(){

    }

    public String firstName;
    public String username;
    public String email;
    public String avatarPath;
}
