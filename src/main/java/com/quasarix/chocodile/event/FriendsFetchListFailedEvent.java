/*
 * Field-less marker that the friend list fetch failed; no cause is attached.
 */
package com.quasarix.chocodile.event;

public class FriendsFetchListFailedEvent {
}
