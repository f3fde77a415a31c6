/*
 * Without SerializedName, Gson matches the JSON keys "exists" and "user" by field name.
 */
package com.quasarix.chocodile.rest.model;

import com.quasarix.chocodile.model.User;

public class CheckFriendResponse {

    public boolean exists;
    public User user;
}
