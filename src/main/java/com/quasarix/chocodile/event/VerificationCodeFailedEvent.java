/*
 * Bundles an ErrorType with a phone number, a country code, an attempts-left count and a message
 * string. Every field is public, mutable and stored exactly as given.
 */
package com.quasarix.chocodile.event;

public class VerificationCodeFailedEvent {

    public enum ErrorType {
        UNKNOWN,
        INTERNET,
        WRONG_CODE,
        ACCOUNT_WAS_DELETED
    }

    public ErrorType errorType;
    public String phoneNumber;
    public String countryCode;
    /**
     * A plain int with no range check, so any value passes through, negatives included.
     */
    public int attemptsLeft;
    public String message;

    public VerificationCodeFailedEvent(ErrorType errorType, String phoneNumber,
            String countryCode, int attemptsLeft, String message) {
        this.errorType = errorType;
        this.phoneNumber = phoneNumber;
        this.countryCode = countryCode;
        this.attemptsLeft = attemptsLeft;
        this.message = message;
    }

}
