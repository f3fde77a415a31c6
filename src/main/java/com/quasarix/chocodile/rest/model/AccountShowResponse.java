/*
 * Gson target for an account reply: each public field is filled from the JSON key named in its
 * SerializedName annotation, and toString gives a debug line.
 */
package com.quasarix.chocodile.rest.model;

import com.google.gson.annotations.SerializedName;
import com.quasarix.chocodile.model.HatchStage;

public class AccountShowResponse {

    @SerializedName("username")
    public String username;
    @SerializedName("email")
    public String email;
    @SerializedName("display_name")
    public String displayName;
    @SerializedName("invite_count")
    public Integer inviteCount;
    @SerializedName("lobby_suggest")
    public Boolean lobbySuggest;
    @SerializedName("image_revision_id")
    public Long imageRevisionId;
    @SerializedName("phone")
    public String phone;
    /**
     * Primitive booleans default to false when the key is absent, unlike the boxed Integer,
     * Boolean and Long fields, which stay null.
     */
    @SerializedName("email_verified")
    public boolean emailVerified;
    @SerializedName("phone_verified")
    public boolean phoneVerified;
    @SerializedName("user_token")
    public String userToken;
    @SerializedName("hatch_stage")
    public HatchStage hatchStage;

    @Override
    public String toString() {
        // Only some fields are printed: phone, userToken and hatchStage are left out.
        return "AccountShowResponse{" +
                ", username='" + username + '\'' +
                ", email='" + email + '\'' +
                ", displayName='" + displayName + '\'' +
                ", inviteCount=" + inviteCount +
                ", lobbySuggest=" + lobbySuggest +
                ", imageRevisionId=" + imageRevisionId +
                ", emailVerified=" + emailVerified +
                ", phoneVerified=" + phoneVerified +
                '}';
    }
}
