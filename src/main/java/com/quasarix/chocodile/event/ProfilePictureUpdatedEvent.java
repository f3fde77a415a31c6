/*
 * Field-less marker that the profile picture was updated.
 */
package com.quasarix.chocodile.event;

public class ProfilePictureUpdatedEvent {
}
