/*
 * Gson target holding only the "user_token" string from an account-creation reply.
 */
package com.quasarix.chocodile.rest.model;

import com.google.gson.annotations.SerializedName;

public class AccountCreateResponse {

    @SerializedName("user_token")
    public String userToken;
}
