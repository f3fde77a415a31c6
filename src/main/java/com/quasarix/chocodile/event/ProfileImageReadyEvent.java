/*
 * Carries the File that holds the profile image once it is ready.
 */
package com.quasarix.chocodile.event;

import java.io.File;

public class ProfileImageReadyEvent {
    public final File imageFile;

    public ProfileImageReadyEvent(File imageFile) {
        this.imageFile = imageFile;
    }
}
