/*
 * Plain holder for a phone number, country code, resend delay and verification id. All are stored
 * exactly as passed, with no null or range checks.
 */
package com.quasarix.chocodile.event;

public class RequestVerificationCodeSucceedEvent {

    public String phoneNumber;
    public String countryCode;
    public int resendDelay;
    public String verificationId;

    public RequestVerificationCodeSucceedEvent(String phoneNumber, String countryCode, int resendDelay, String verificationId) {
        this.phoneNumber = phoneNumber;
        this.countryCode = countryCode;
        this.resendDelay = resendDelay;
        this.verificationId = verificationId;
    }

}
