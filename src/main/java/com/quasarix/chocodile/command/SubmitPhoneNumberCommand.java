/*
 * Carries one phone number, filled from the newPhoneNumber constructor argument.
 */
package com.quasarix.chocodile.command;

public class SubmitPhoneNumberCommand {
    public String phoneNumber;

    public SubmitPhoneNumberCommand(String newPhoneNumber) {
        this.phoneNumber = newPhoneNumber;
    }
}
