/*
 * Bundles a position, a medium type, an image with its thumbnail, title, description and location.
 */
package com.quasarix.chocodile.command;

import android.graphics.Bitmap;

import com.quasarix.chocodile.model.Pin;

public class DropPinCommand {
    public int position;
    public Pin.MediumHolder.Type mediumType;
    public Bitmap image;
    public Bitmap thumbnail;
    public String title;
    public String description;
    public String location;

    /**
     * No validation is done, so null bitmaps or strings are stored exactly as given.
     */
    public DropPinCommand(int position, Pin.MediumHolder.Type mediumType, Bitmap image, Bitmap thumbnail, String title, String description, String location) {
        this.position = position;
        this.mediumType = mediumType;
        this.image = image;
        this.thumbnail = thumbnail;
        this.title = title;
        this.description = description;
        this.location = location;
    }
}
