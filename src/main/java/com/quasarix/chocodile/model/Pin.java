/*
 * Models a pin sent from one participant to another, carrying media items plus a local inbox state
 * and transmission state. MediumHolder is one flat record shared by every medium kind. Small
 * per-kind helpers such as FileMedia and TextMedia build it by filling only their own fields, and
 * getters rebuild those helper views from it. validateMedia walks a list and checks that each
 * file-backed medium lies inside its type's private folder and within a size limit for that type.
 * MediumHolder is Parcelable, so its writer and its Parcel constructor must keep the same field
 * order.
 */
package com.quasarix.chocodile.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.quasarix.chocodile.config.Config;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class Pin {
    public enum InboxState {
        NONE,
        LOADING,
        FAILED,
        NEW,
        READING,
        READ,
        DELETED;
    }

    public static enum TransmissionState {
        NONE,
        SENDING,
        SENT,
        FAILED
    }

    public Long _id;
    public String token;
    public Pin.Participant sender;
    public Pin.Participant receiver;
    public String time;
    public String location;
    public String address;
    @SerializedName("revision_id")
    public long revisionId;
    @SerializedName("creation_id")
    public long creationId;
    public boolean deleted;

    /**
     * May be null. isFileType allows for that, but getMediaByType iterates the array directly.
     */
    public Pin.MediumHolder[] media;
    public Pin.InboxState inboxState = Pin.InboxState.NONE;
    public Pin.TransmissionState transmissionState = Pin.TransmissionState.NONE;

    /**
     * Two participants are equal when their tokens are equal, and the display name is ignored.
     * token must be non-null before equals or hashCode is called, because both dereference it.
     */
    public static class Participant {
        public String token;
        @SerializedName("display_name")
        public String displayName;

        public Participant() {
        }

        public Participant(String token) {
            this.token = token;
        }

        public Participant(String token, String displayName) {
            this.token = token;
            this.displayName = displayName;
        }

        public boolean equals(Object o) {
            if(this == o) {
                return true;
            } else if(o != null && this.getClass() == o.getClass()) {
                Pin.Participant that = (Pin.Participant)o;
                return this.token.equals(that.token);
            } else {
                return false;
            }
        }

        public int hashCode() {
            return this.token.hashCode();
        }

        public String toString() {
            return "Participant{token='" + this.token + '\'' + ", displayName='" + this.displayName + '\'' + '}';
        }
    }

    /**
     * A single holder for every medium kind. Only the fields that belong to its type are set and
     * the rest stay null, so a text medium has text, a key medium has keyValue, and a file medium
     * has fileName.
     */
    public static class MediumHolder implements Parcelable {
        private static Logger log = Logger.getLogger("MediumHolder");
        @SerializedName("type")
        public MediumHolder.Type type;
        @SerializedName("file")
        public String fileName;
        @SerializedName("suggest_token")
        public String suggestToken;
        @SerializedName("display_name")
        public String suggestDisplayName;
        @SerializedName("friend_token")
        public String friendToken;
        @SerializedName("value")
        public String keyValue;
        @SerializedName("text")
        public String text;
        @SerializedName("invite_token")
        public String inviteToken;
        @SerializedName("phones")
        public String[] phones;

        /**
         * The arguments are positional, and friendToken comes before suggestDisplayName, unlike
         * the field order. For example, createSuggestionMediaHolder("s","f","Ann") reaches here as
         * (FRIEND_SUGGEST, null, "s", "f", "Ann", null, null, null). inviteToken is never set
         * through this constructor, so it stays null unless it is read from JSON or a Parcel.
         */
        MediumHolder(MediumHolder.Type type, String fileName, String suggestToken, String friendToken, String suggestDisplayName, String keyValue, String text, String[] phones) {
            this.type = type;
            this.fileName = fileName;
            this.suggestToken = suggestToken;
            this.suggestDisplayName = suggestDisplayName;
            this.friendToken = friendToken;
            this.keyValue = keyValue;
            this.text = text;
            this.phones = phones;
        }

        /**
         * type must be non-null, because the check delegates straight to the enum.
         */
        public boolean isFileType() {
            return this.type.isFileType();
        }

        /**
         * The caller decides the file type, and only fileName is filled in besides it.
         */
        public static MediumHolder createFileMediaHolder(MediumHolder.Type type, String fileName) {
            Pin.MediumHolder.FileMedia fileMedia = new Pin.MediumHolder.FileMedia(type, fileName);
            return fileMedia.buildMedia();
        }

        public static MediumHolder createFriendAddMediaHolder(String suggestToken) {
            Pin.MediumHolder.FriendAddMedia friendAddMedia = new FriendAddMedia(Pin.MediumHolder.Type.FRIEND_ADD, suggestToken);
            return friendAddMedia.buildMediaHolder();
        }

        public static MediumHolder createSuggestionMediaHolder(String suggestToken, String friendToken, String displayName) {
            Pin.MediumHolder.SuggestionMedia suggestionMedia = new SuggestionMedia(Pin.MediumHolder.Type.FRIEND_SUGGEST, suggestToken, friendToken, displayName);
            return suggestionMedia.buildMediaHolder();
        }

        public static MediumHolder createKeyMediaHolder(String value) {
            Pin.MediumHolder.KeyMedia keyMedia = new KeyMedia(value);
            return keyMedia.buildMediaHolder();
        }

        public static MediumHolder createTextMediaHolder(String text) {
            Pin.MediumHolder.TextMedia textMedia = new Pin.MediumHolder.TextMedia(text);
            return textMedia.buildMediaHolder();
        }

        public static MediumHolder createInviteMediaHolder(String[] phones) {
            Pin.MediumHolder.InviteMedia textMedia = new Pin.MediumHolder.InviteMedia(phones);
            return textMedia.buildMediaHolder();
        }

        /**
         * Always labels the view FRIEND_ADD, whatever this holder's type is. Each call makes a new
         * object, so changing the view does not write back to this holder.
         */
        public FriendAddMedia getFriendAddMedia() {
            return new FriendAddMedia(Pin.MediumHolder.Type.FRIEND_ADD, this.suggestToken);
        }

        public SuggestionMedia getSuggestionMedia() {
            return new SuggestionMedia(Pin.MediumHolder.Type.FRIEND_SUGGEST, this.suggestToken, this.friendToken, this.suggestDisplayName);
        }

        /**
         * Returns a fresh copy each call, so setFileName on the result leaves this holder's
         * fileName unchanged.
         */
        public FileMedia getFileMedia() {
            return new FileMedia(this.type, this.fileName);
        }

        public String toJson() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }

        public String toString() {
            return "MediumHolder{type=" + this.type + ", fileName='" + this.fileName + '\'' + ", suggestToken='" + this.suggestToken + '\'' + ", suggestDisplayName='" + this.suggestDisplayName + '\'' + ", friendToken='" + this.friendToken + '\'' + ", keyValue='" + this.keyValue + '\'' + '}';
        }

        /**
         * Returns the first failing file medium in list order, or null when every file medium
         * passes. Non-file kinds are skipped, and an empty list returns null at once.
         */
        public static FailedMedium validateMedia(Context context,List<MediumHolder> mediaArray) {
            Iterator<MediumHolder> iterator = mediaArray.iterator();

            while (true) {
                MediumHolder mediumHolder;
                long fileSize;
                File file;
                FailedMedium failedMedium;
                // Advances past non-file media until a file medium is found or the iterator runs
                // out.
                do {
                    if (!iterator.hasNext()) {
                        return null;
                    }
                    mediumHolder = iterator.next();
                } while(!mediumHolder.isFileType());

                // getFile yields null both for a missing name and for a path that resolves outside
                // the type folder. Both cases are reported like a file that does not exist.
                file = mediumHolder.getFileMedia().getFile(context);
                //Assert that file exists
                if( file==null || !file.exists() ){
                    log.warn("Media is not valid for file = " + file + " from medium = " + mediumHolder);
                    // A size of -1 marks a missing or rejected file rather than a measured length.
                    return new FailedMedium(mediumHolder.type, -1);
                }
                else{
                    fileSize = file.length();
                    failedMedium = null;
                    // Limits are in bytes and inclusive: image 5..150000, video 5..1000000,
                    // overlay 5..250000. For example, a 200000-byte image fails with fileSize
                    // 200000, and a 4-byte video fails with 4. These three are the only file
                    // types, so every medium that reaches here is covered.
                    switch(mediumHolder.type) {
                        case IMAGE:
                            if (fileSize < 5 || fileSize > 150000 ){
                                failedMedium = new FailedMedium(Type.IMAGE, fileSize);
                            }
                            break;
                        case VIDEO:
                            if (fileSize < 5 || fileSize > 1000000 ){
                                failedMedium = new FailedMedium(Type.VIDEO, fileSize);
                            }
                            break;
                        case OVERLAY:
                            if (fileSize < 5 || fileSize > 250000 ){
                                failedMedium = new FailedMedium(Type.OVERLAY, fileSize);
                            }
                            break;
                    }
                }

                // A null result means this medium passed, and the outer loop moves on to the next
                // one.
                if(failedMedium != null) {
                    log.warn("Medium is invalid. File size is " + fileSize + " medium = " + mediumHolder);
                    return failedMedium;
                }
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // type travels as its ordinal, with -1 standing for null. The reader maps the ordinal
            // back through Type.values(), so both sides rely on the same constant order.
            dest.writeInt(this.type == null ? -1 : this.type.ordinal());
            // Each write here must match the read order in the Parcel constructor, field for
            // field.
            dest.writeString(this.fileName);
            dest.writeString(this.suggestToken);
            dest.writeString(this.suggestDisplayName);
            dest.writeString(this.friendToken);
            dest.writeString(this.keyValue);
            // phones may be null; writeStringArray keeps a null array null after a round trip.
            dest.writeString(this.text);
            dest.writeString(this.inviteToken);
            dest.writeStringArray(this.phones);
        }

        private MediumHolder(Parcel in) {
            int tmpType = in.readInt();
            // Reverses the -1 sentinel and the ordinal encoding used by writeToParcel.
            this.type = tmpType == -1 ? null : Type.values()[tmpType];
            this.fileName = in.readString();
            this.suggestToken = in.readString();
            this.suggestDisplayName = in.readString();
            this.friendToken = in.readString();
            this.keyValue = in.readString();
            this.text = in.readString();
            this.inviteToken = in.readString();
            // createStringArray pairs with writeStringArray, the last value written.
            this.phones = in.createStringArray();
        }

        /**
         * Android uses this factory to rebuild holders, and arrays of holders, from a Parcel.
         */
        public static final Creator<MediumHolder> CREATOR = new Creator<MediumHolder>() {
            public MediumHolder createFromParcel(Parcel source) {
                return new MediumHolder(source);
            }

            public MediumHolder[] newArray(int size) {
                return new MediumHolder[size];
            }
        };

        /**
         * The boolean marks kinds stored as local files. getTypeFolder names each type's folder
         * after its lowercased constant, so OVERLAY uses "overlay". The serialized names are the
         * wire values, for example "friendadd" for FRIEND_ADD.
         */
        public static enum Type {
            @SerializedName("image")
            IMAGE(true),
            @SerializedName("video")
            VIDEO(true),
            @SerializedName("overlay")
            OVERLAY(true),
            @SerializedName("text")
            TEXT(false),
            @SerializedName("friendadd")
            FRIEND_ADD(false),
            @SerializedName("friendsuggest")
            FRIEND_SUGGEST(false),
            @SerializedName("invite")
            INVITE(false),
            @SerializedName("key")
            KEY(false);

            boolean isFileType;

            Type(boolean isFileType) {
                this.isFileType = isFileType;
            }

            public boolean isFileType() {
                return isFileType;
            }
        }

        /**
         * fileSize is -1 when the file was missing or outside its folder, and otherwise the
         * measured length that broke the limit.
         */
        public static class FailedMedium {
            public Type type;
            public final long fileSize;

            public FailedMedium(Type type, long fileSize) {
                this.type = type;
                this.fileSize = fileSize;
            }
        }

        /**
         * Fills only phones. The array is kept by reference, not copied.
         */
        public static class InviteMedia {
            private String[] phones;

            public InviteMedia(String[] phones) {
                this.phones = phones;
            }

            MediumHolder buildMediaHolder() {
                return new MediumHolder(Type.INVITE, null, null, null, null, null, null, this.phones);
            }
        }

        /**
         * value ends up in the holder's text field.
         */
        public static class TextMedia {
            public String value;

            public TextMedia(String value) {
                this.value = value;
            }

            MediumHolder buildMediaHolder() {
                return new MediumHolder(Type.TEXT, null, null, null, null, null, this.value,null);
            }
        }

        /**
         * value ends up in the holder's keyValue field.
         */
        public static class KeyMedia {
            public String value;

            KeyMedia(String value) {
                this.value = value;
            }

            MediumHolder buildMediaHolder() {
                return new MediumHolder(Type.KEY, null, null, null, null, this.value, null,null);
            }
        }

        /**
         * Resolves a stored file name against the private folder for its medium type.
         */
        public static class FileMedia {
            public MediumHolder.Type type;
            public String fileName;

            FileMedia(MediumHolder.Type type, String fileName) {
                this.type = type;
                this.fileName = fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            /**
             * Returns null when there is no name, or when the resolved canonical path leaves the
             * type folder. For example, a name such as "../x" resolves outside the folder and
             * yields null.
             */
            public File getFile(Context context) {
                if (this.fileName == null) {
                    return null;
                }
                File file = getFile(context, this.type, this.fileName);
                return isInFolder(getTypeFolder(context, this.type), file) ? file : null;
            }

            /**
             * A trailing separator is added to the base, so a sibling folder whose name starts
             * with the same text does not count as inside. An IOException counts as outside.
             */
            private static boolean isInFolder(File folder, File file) {
                try {
                    String base = folder.getCanonicalPath() + File.separator;
                    return file.getCanonicalPath().startsWith(base);
                } catch (IOException e) {
                    return false;
                }
            }

            /**
             * Has no containment check. The instance getFile adds that check on top of this.
             */
            public static File getFile(Context context, MediumHolder.Type type, String fileName) {
                return new File(getTypeFolder(context, type), fileName);
            }

            /**
             * Context.getDir opens the per-type folder in private mode and creates it if needed.
             * The folder is named after the lowercased constant, for example IMAGE becomes
             * "image".
             */
            public static File getTypeFolder(Context context, MediumHolder.Type type) {
                return context.getDir(type.name().toLowerCase(), Context.MODE_PRIVATE);
            }

            /**
             * Appends the name directly to the base URL with no separator added, so the base must
             * supply any slash.
             */
            public String getFileUrl() {
                return Config.mediaBaseUrl + this.fileName;
            }

            MediumHolder buildMedia() {
                return new MediumHolder(this.type, this.fileName, null, null, null, null, null,null);
            }
        }

        /**
         * displayName maps to the holder's suggestDisplayName field.
         */
        public static class SuggestionMedia {
            public String suggestToken;
            public String friendToken;
            public MediumHolder.Type type;
            public String displayName;

            SuggestionMedia(MediumHolder.Type type, String suggestToken, String friendToken, String displayName) {
                this.suggestToken = suggestToken;
                this.friendToken = friendToken;
                this.type = type;
                this.displayName = displayName;
            }

            MediumHolder buildMediaHolder() {
                return new MediumHolder(this.type, null, this.suggestToken, this.friendToken, this.displayName, null, null,null);
            }
        }

        public static class FriendAddMedia {
            public MediumHolder.Type type;
            public String suggestToken;

            FriendAddMedia(MediumHolder.Type type, String suggestToken) {
                this.type = type;
                this.suggestToken = suggestToken;
            }

            MediumHolder buildMediaHolder() {
                return new MediumHolder(this.type, null, this.suggestToken, null, null, null, null,null);
            }
        }
    }

    /**
     * True as soon as any non-null entry has a non-null file type. It is false for a null array,
     * an empty array, or only non-file entries.
     */
    public boolean isFileType(){
        if( media == null )
            return false;

        for ( MediumHolder medium : media) {
            if (medium != null && medium.type != null && medium.type.isFileType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first match in array order, or null if none matches. media must be non-null and
     * its entries non-null, because both are used without checks.
     */
    public MediumHolder getMediaByType(MediumHolder.Type type) {
        for(MediumHolder media : this.media) {
            if(media.type == type) {
                return media;
            }
        }

        return null;
    }

    public String toString() {
        return "Pin{_id=" + this._id + ", token='" + this.token + '\'' + ", sender=" + this.sender + ", receiver=" + this.receiver + ", time='" + this.time + '\'' + ", location='" + this.location + '\'' + ", revisionId=" + this.revisionId + ", creationId=" + this.creationId + ", deleted=" + this.deleted + ", media=" + Arrays.toString(this.media) + ", inboxState=" + this.inboxState + ", transmissionState=" + this.transmissionState + '}';
    }

    /**
     * Pins are equal by token alone, and two pins with null tokens are equal. hashCode returns 0
     * for a null token, which keeps the two consistent.
     */
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            Pin pin = (Pin)o;
            return this.token != null?this.token.equals(pin.token):pin.token == null;
        } else {
            return false;
        }
    }

    public int hashCode() {
        return this.token != null?this.token.hashCode():0;
    }
}
