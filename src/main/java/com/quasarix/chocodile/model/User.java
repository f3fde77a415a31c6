/*
 * Represents a user with Gson-mapped fields plus local-only state such as status, source and
 * coach-mark flags. Users are identified by token. The profile picture URL and the thumbnail file
 * are both derived from the token and the image revision. The nested HatchStage enum is what the
 * hatch_stage field uses, not the model-level HatchStage.
 */
package com.quasarix.chocodile.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.quasarix.chocodile.config.Config;

import java.io.File;
import java.io.Serializable;

public class User implements Serializable {

    /**
     * isMainFrame compares the token against this exact string.
     */
    public static final String THE_MAIN_FRAME_TOKEN = "_THE_MAIN_FRAME_";

    public Long _id;
    @SerializedName("token")
    public String token;
    @SerializedName("display_name")
    public String displayName;
    @SerializedName("username")
    public String username;
    @SerializedName("email")
    public String email;
    @SerializedName("transmission_id")
    public long transmissionId;
    @SerializedName("reverse_transmission_id")
    public long reverseTransmissionId;
    @SerializedName("revision_id")
    public long revisionId;
    @SerializedName("blocked")
    public boolean isBlocked;
    @SerializedName("deleted")
    public boolean isDeleted;
    @SerializedName("friended")
    public boolean isFriend;
    /**
     * Defaults to true. Gson uses the no-argument constructor, so the value stays true when the
     * JSON lacks first_time.
     */
    @SerializedName("first_time")
    public boolean firstTime = true;

    @SerializedName("hatch_stage")
    public HatchStage hatchStage;

    /**
     * Unlike the model-level enum, NONE here has the serialized name "none", so it round-trips
     * through JSON.
     */
    public enum HatchStage {
        @SerializedName("none") NONE,
        @SerializedName("lobby") LOBBY,
        @SerializedName("in_app") IN_APP,
        @SerializedName("imago") IMAGO;
    }

    public boolean didShowIsNewCoachMark;

    public enum UserStatus {
        NONE,
        HOT;
    }

    public enum Source {
        NONE,
        CONTACTS,
        SUGGESTED;
    }

    public UserStatus status = UserStatus.NONE;
    public Source source = Source.NONE;
    public long lastReceivedDate;
    @SerializedName("image_revision_id")
    public long imageRevisionId;

    public User() {
    }

    public User(String token) {
        this.token = token;
    }

    public User(String token, String displayName) {
        this.token = token;
        this.displayName = displayName;
    }

    public String getPictureUrl() {
        return getPictureUrl(token, imageRevisionId);
    }

    public File getThumbFile(Context context, int toWidth, int toHeight) {
        File folder = context.getDir("thumbs", Context.MODE_PRIVATE);
        // There is no separator between the revision and the width. For example, token "ab",
        // revision 3 and size 100x50 give "thumb_ab_3100x50".
        File file = new File(folder, "thumb_" + this.token + "_" + this.imageRevisionId + toWidth+"x"+toHeight);
        return file;
    }

    public String displayNameOrUsername() {
        // Uses displayName if it is non-empty, then username if it is non-empty, and otherwise
        // "Someone".
        return displayName != null && displayName.length() != 0 ? displayName : ((username != null && username.length() != 0 )? username: "Someone");
    }

    public String toString() {
        return "username = " + username;
    }

    public boolean equals(Object o) {
        if( this == o ) return true;
        if( o == null || User.class != o.getClass() ) return false;
        User user = (User) o;
        // Equality is by token only. this.token must be non-null, as hashCode and isMainFrame also
        // require.
        return user.token != null && this.token.equals(user.token);
    }

    public int hashCode() {
        return this.token.hashCode();
    }

    public boolean isMainFrame() {
        return token.equals(THE_MAIN_FRAME_TOKEN);
    }

    public static String getPictureUrl(String token, long revisionId) {
        // Token "ab" with revision 3 gives the base URL followed by "ab#3".
        return Config.profileBaseUrl + token + "#" + revisionId;
    }
}
