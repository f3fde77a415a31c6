/*
 * Field-less marker that updating the profile picture failed.
 */
package com.quasarix.chocodile.event;

public class ProfilePictureUpdateFailedEvent {
}
