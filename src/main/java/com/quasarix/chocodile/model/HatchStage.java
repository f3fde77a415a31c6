/*
 * Links each hatch stage to the string the backend uses, which Gson also reads and writes. NONE
 * has a null backend name and no serialized name.
 */
package com.quasarix.chocodile.model;

import com.google.gson.annotations.SerializedName;

public enum HatchStage {
    NONE(null),
    @SerializedName("lobby") LOBBY("lobby"),
    @SerializedName("in_app") IN_APP("in_app"),
    @SerializedName("imago") IMAGO("imago");

    private HatchStage(String backend) {
        this.backendName = backend;
    }

    private String backendName;

    public String getBackendName() {
        return backendName;
    }
}
