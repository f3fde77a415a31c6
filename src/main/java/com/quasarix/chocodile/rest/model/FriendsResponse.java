/*
 * Paging reply whose page of User objects is read from the JSON key "users".
 */
package com.quasarix.chocodile.rest.model;

import com.quasarix.chocodile.model.User;

import java.util.List;

public class FriendsResponse extends PagingBaseResponse {

    public List<User> users;
}
