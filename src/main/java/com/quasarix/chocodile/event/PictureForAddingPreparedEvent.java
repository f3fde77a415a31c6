/*
 * Pairs a prepared Bitmap with the medium holders list used for adding a picture; both are stored
 * by reference, so neither the bitmap nor the list is copied.
 */
package com.quasarix.chocodile.event;

import android.graphics.Bitmap;

import com.quasarix.chocodile.model.Pin;

import java.util.ArrayList;

public class PictureForAddingPreparedEvent {
    public Bitmap bitmap;
    public ArrayList<Pin.MediumHolder> mediumHolders;

    public PictureForAddingPreparedEvent(Bitmap bitmap, ArrayList<Pin.MediumHolder> mediumHolders) {
        this.bitmap = bitmap;
        this.mediumHolders = mediumHolders;
    }
}
