/*
 * Builds a random 16-character string from 20 SecureRandom bytes encoded as URL-safe Base64.
 */
package com.quasarix.chocodile.util;

import android.util.Base64;

import java.security.SecureRandom;

import org.apache.log4j.Logger;

public class TokenGenerator {

    private static final Logger logger = Logger.getLogger("TokenGenerator");

    public static String generateToken() {
        SecureRandom random = new SecureRandom();

        byte bytes[] = new byte[20];
        random.nextBytes(bytes);

        String base64String = Base64.encodeToString(bytes, Base64.URL_SAFE);
        // The 20 bytes encode to 28 Base64 characters. Removing every '-' and '_' shortens the
        // string, and the first 16 remaining characters form the token.
        String strippedString = base64String.replace("-", "").replace("_", "");
        String token = strippedString.substring(0, 16);

        return token;
    }
}
