/*
 * Mutable static base URL strings for profile and media storage, shared across the app.
 */
package com.quasarix.chocodile.config;

public class Config {
    public static String profileBaseUrl = "https://storage.example/profile/";
    public static String mediaBaseUrl = "https://storage.example/media/";
}
