/*
 * Extracts the structured error, and its numeric code, from a failed Retrofit call's response
 * body. ErrorResponse.NO_ERROR_CODE stands in whenever no error object can be read.
 */
package com.quasarix.chocodile.util;

import com.quasarix.chocodile.rest.model.ErrorResponse;

import retrofit.RetrofitError;

public class NetworkUtils {

    public static ErrorResponse.Error getError(RetrofitError error) {
        // Returns null when there was no HTTP response, when the body cannot be converted to
        // ErrorResponse (the RuntimeException is swallowed), or when conversion yields null.
        if(error.getResponse() == null) return null;
        ErrorResponse errorResponse;
        try {
            errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
        } catch (RuntimeException e) {
            return null;
        }
        if (errorResponse == null) return null;

        return errorResponse.error;
    }

    public static int getErrorCode(RetrofitError error) {
        ErrorResponse.Error err = getError(error);

        if (err == null) return ErrorResponse.NO_ERROR_CODE;
        else return err.code;
    }
}
