/*
 * Same shape as the device-create reply: only an "access_token" string read by Gson.
 */
package com.quasarix.chocodile.rest.model;

import com.google.gson.annotations.SerializedName;

public class DeviceUpdateResponse {

    @SerializedName("access_token")
    public String accessToken;

    protected DeviceUpdateResponse() {
    }
}
