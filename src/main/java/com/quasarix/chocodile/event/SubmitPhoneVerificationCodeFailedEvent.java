/*
 * Pairs the submitted code string with an ErrorType of UNKNOWN, INTERNET or WRONG_CODE. Both
 * public fields are stored unchecked.
 */
package com.quasarix.chocodile.event;

public class SubmitPhoneVerificationCodeFailedEvent {

    public enum ErrorType {
        UNKNOWN,
        INTERNET,
        WRONG_CODE }

    public String code;
    public ErrorType errorType;

    public SubmitPhoneVerificationCodeFailedEvent(String code, ErrorType errorType) {
        this.code = code;
        this.errorType = errorType;
    }

}
