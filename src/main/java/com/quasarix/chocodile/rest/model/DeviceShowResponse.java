/*
 * Gson target for a device reply: a push token, an access token and a nested Settings block, with
 * every class in the tree implementing Serializable so the whole object can go through Java
 * serialization.
 */
package com.quasarix.chocodile.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceShowResponse implements Serializable {

    public Settings settings;
    @SerializedName("push_token")
    public String pushToken;
    @SerializedName("access_token")
    public String accessToken;

    /**
     * Holds arrays of base URLs for profile images and pin media, and a Message object that is
     * null if the key is missing.
     */
    public static class Settings implements Serializable {

        @SerializedName("profile_image_base_url")
        public String[] profileImageBaseUrl;
        @SerializedName("pin_media_base_url")
        public String[] pinMediaBaseUrl;
        public Message message;

        /**
         * Carries display text and a link; mandatory defaults to false when the key is absent.
         */
        public static class Message implements Serializable {
            public String title;
            public String body;
            public String button;
            public String url;
            public boolean mandatory;
        }
    }
}
