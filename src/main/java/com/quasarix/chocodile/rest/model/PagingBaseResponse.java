/*
 * Paging fields shared by list replies; all page values arrive as strings, and nextPageAvailable
 * defaults to false when its key is absent.
 */
package com.quasarix.chocodile.rest.model;

import com.google.gson.annotations.SerializedName;

public class PagingBaseResponse {

    @SerializedName("user_token")
    public String userToken;
    @SerializedName("page_start")
    public String pageStart;
    @SerializedName("page_limit")
    public String pageLimit;
    @SerializedName("page_order")
    public String pageOrder;
    @SerializedName("next_page_available")
    public boolean nextPageAvailable;
    @SerializedName("next_page_start")
    public String nextPageStart;

    /**
     * Protected so that replies such as PinsResponse and FriendsResponse extend it.
     */
    protected PagingBaseResponse() {
    }
}
