package com.quasarix.chocodile.model;

/**
 * Width and height of the main screen in pixels; both are 0 while unknown.
 */
public class ScreenSize {

    public int width;
    public int height;
}
