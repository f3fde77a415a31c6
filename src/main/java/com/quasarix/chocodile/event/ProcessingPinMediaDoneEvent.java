/*
 * Carries the Bitmap produced once pin media processing is done, without copying it.
 */
package com.quasarix.chocodile.event;

import android.graphics.Bitmap;

public class ProcessingPinMediaDoneEvent {
    public Bitmap bitmap;

    public ProcessingPinMediaDoneEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
