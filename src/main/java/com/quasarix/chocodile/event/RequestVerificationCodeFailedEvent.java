/*
 * Plain holder pairing a phone number and country code with an ErrorType. All three public fields
 * are stored as passed, with no null checks.
 */
package com.quasarix.chocodile.event;

public class RequestVerificationCodeFailedEvent {

    public enum ErrorType {
        UNKNOWN,
        INTERNET,
        ACCOUNT_DOESNT_EXIST,
        TOO_MANY_ATTEMPTS }

    public String phoneNumber;
    public String countryCode;
    public ErrorType errorType;

    public RequestVerificationCodeFailedEvent(String phoneNumber, String countryCode, ErrorType errorType) {
        this.phoneNumber = phoneNumber;
        this.countryCode = countryCode;
        this.errorType = errorType;
    }

}
