/*
 * Holds a single code string in a public mutable field.
 */
package com.quasarix.chocodile.event;

public class SubmitPhoneVerificationCodeSucceedEvent {

    public String code;

    public SubmitPhoneVerificationCodeSucceedEvent(String code) {
        this.code = code;
    }

}
