/*
 * Holds a picture, its thumbnail, a file path and a rotation value.
 */
package com.quasarix.chocodile.command;

import android.graphics.Bitmap;

public class PreparePictureForAddingCommand {
    public Bitmap picture;
    public Bitmap thumbnail;
    public String path;
    public int rotation;

    /**
     * These are copied without checks, and the thumnail parameter fills the thumbnail field.
     */
    public PreparePictureForAddingCommand(Bitmap picture, Bitmap thumnail, String path, int rotation) {
        this.picture = picture;
        this.thumbnail = thumnail;
        this.path = path;
        this.rotation = rotation;
    }
}
