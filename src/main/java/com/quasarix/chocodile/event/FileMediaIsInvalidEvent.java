/*
 * Wraps the FailedMedium that was judged invalid, held in a final field.
 */
package com.quasarix.chocodile.event;

import com.quasarix.chocodile.model.Pin;

public class FileMediaIsInvalidEvent {
    public final Pin.MediumHolder.FailedMedium medium;

    public FileMediaIsInvalidEvent(Pin.MediumHolder.FailedMedium medium) {
        this.medium = medium;
    }
}
