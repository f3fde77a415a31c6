/*
 * Field-less marker that removing a friend succeeded; the friend is not named.
 */
package com.quasarix.chocodile.event;

public class FriendRemoveSucceedEvent {
}
