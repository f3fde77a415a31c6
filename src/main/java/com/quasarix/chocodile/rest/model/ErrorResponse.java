/*
 * Gson target for an error body: the nested Error holds a numeric code and text, and the constants
 * list codes that callers compare against error.code.
 */
package com.quasarix.chocodile.rest.model;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {
    /**
     * NO_ERROR_CODE is -1, outside the 5000 and 6000 ranges the other constants use.
     */
    public static final int NO_ERROR_CODE = -1;
    // phone number related
    public static final int ERROR_CODE_WRONG_PHONE_NUMBER = 5000;
    public static final int ERROR_CODE_INVALID_VERIFICATION_CODE = 5002;
    public static final int ERROR_CODE_COULDNT_BE_SENT = 5015;
    // misc
    public static final int ERROR_NEEDS_TO_VERIFY_PHONE_NUMBER = 6000;
    public static final int ERROR_FRIENDS_ONLY = 5009;
    public static final int ERROR_TO_MANY_PINS = 5010;
    public static final int ERROR_TOO_MANY_ATTEMPTS = 5011;
    // account related
    public static final int ERROR_ALREADY_LOGGED_IN = 6009;
    public static final int ERROR_USERNAME_ALREADY_EXISTS = 5006;
    public static final int ERROR_EMAIL_ALREADY_EXISTS = 5007;
    public static final int ERROR_ACCOUNT_NOT_REGISTERED = 6007;
    public static final int ERROR_ACCOUNT_WAS_DELETED = 6010;
    public static final int ERROR_DISPLAY_NAME_MISSING = 5008;
    // sign out
    public static final int ERROR_SIGN_OUT = 6006;

    /**
     * Null when the JSON has no "error" object, so callers must check it before reading code.
     */
    public Error error;

    public static class Error {
        /**
         * code is a primitive int, so a missing key reads as 0, not NO_ERROR_CODE.
         */
        @SerializedName("code")
        public int code;
        @SerializedName("text")
        public String text;
    }
}
