/*
 * Field-less marker that removing a friend failed; no reason is carried.
 */
package com.quasarix.chocodile.event;

public class FriendRemoveFailedEvent {
}
