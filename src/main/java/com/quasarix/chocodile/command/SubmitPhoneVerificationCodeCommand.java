/*
 * Groups three strings, the phone number, country code and verification code, which are kept as
 * separate fields with no formatting or checks applied.
 */
package com.quasarix.chocodile.command;

public class SubmitPhoneVerificationCodeCommand {
    public String phoneNumber;
    public String countryCode;
    public String verificationCode;

    public SubmitPhoneVerificationCodeCommand(String phoneNumber, String countryCode, String verificationCode) {
        this.phoneNumber = phoneNumber;
        this.countryCode = countryCode;
        this.verificationCode = verificationCode;
    }
}
