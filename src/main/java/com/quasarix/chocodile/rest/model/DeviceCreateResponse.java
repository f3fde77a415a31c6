/*
 * Gson target holding an "access_token"; the protected constructor keeps direct creation to
 * subclasses and this package.
 */
package com.quasarix.chocodile.rest.model;

import com.google.gson.annotations.SerializedName;

public class DeviceCreateResponse {

    @SerializedName("access_token")
    public String accessToken;

    protected DeviceCreateResponse() {
    }
}
