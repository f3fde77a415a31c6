/*
 * Gson target with the same two keys, "code_length" and "secret", and no constructor.
 */
package com.quasarix.chocodile.rest.model;

import com.google.gson.annotations.SerializedName;

public class SendPhoneVerificationResponse {

    @SerializedName("code_length")
    public int codeLength;
    @SerializedName("secret")
    public String secret;
}
