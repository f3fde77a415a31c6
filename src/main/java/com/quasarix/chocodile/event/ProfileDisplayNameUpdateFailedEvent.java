/*
 * Field-less marker that updating the profile display name failed.
 */
package com.quasarix.chocodile.event;

public class ProfileDisplayNameUpdateFailedEvent {
}
