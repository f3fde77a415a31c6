/*
 * Field-less marker that a friend check completed, with no result attached.
 */
package com.quasarix.chocodile.event;

public class FriendCheckedEvent {
}
