/*
 * Gson maps the JSON key "available" onto a single boolean flag.
 */
package com.quasarix.chocodile.rest.model;

import com.google.gson.annotations.SerializedName;

public class AccountCheckResponse {
    @SerializedName("available")
    public boolean available;
}
