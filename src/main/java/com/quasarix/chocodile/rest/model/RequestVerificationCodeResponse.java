/*
 * Holds a code length and a secret; unlike the similar phone-verification reply, it also has a
 * constructor that sets both fields directly.
 */
package com.quasarix.chocodile.rest.model;

import com.google.gson.annotations.SerializedName;

public class RequestVerificationCodeResponse {

    @SerializedName("code_length")
    public int codeLength;
    @SerializedName("secret")
    public String secret;

    public RequestVerificationCodeResponse(int codeLength, String secret) {
        this.codeLength = codeLength;
        this.secret = secret;
    }
}
