/*
 * Paging reply with a list of Pin objects and a "last_pin_creation_id" long that is 0 if absent.
 */
package com.quasarix.chocodile.rest.model;

import com.google.gson.annotations.SerializedName;
import com.quasarix.chocodile.model.Pin;

import java.util.List;

public class PinsResponse extends PagingBaseResponse {

    @SerializedName("last_pin_creation_id")
    public long lastPinCreationId;
    public List<Pin> pins;
}
