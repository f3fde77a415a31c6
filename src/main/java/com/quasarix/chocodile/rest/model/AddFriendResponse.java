/*
 * Gson target for an add-friend reply: a list of User objects from "users" plus a "user_token"
 * string.
 */
package com.quasarix.chocodile.rest.model;

import com.google.gson.annotations.SerializedName;
import com.quasarix.chocodile.model.User;

import java.util.List;

public class AddFriendResponse {

    @SerializedName("users")
    public List<User> users;
    @SerializedName("user_token")
    public String userToken;
}
