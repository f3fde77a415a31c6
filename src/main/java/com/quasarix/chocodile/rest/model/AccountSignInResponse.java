/*
 * Gson target for a sign-in reply, carrying the user's names, email, token and a HatchStage value
 * read from "hatch_stage".
 */
package com.quasarix.chocodile.rest.model;

import com.google.gson.annotations.SerializedName;
import com.quasarix.chocodile.model.HatchStage;

public class AccountSignInResponse {

    @SerializedName("username")
    public String username;
    @SerializedName("display_name")
    public String displayName;
    @SerializedName("user_token")
    public String userToken;
    @SerializedName("email")
    public String email;
    @SerializedName("hatch_stage")
    public HatchStage hatchStage;
}
