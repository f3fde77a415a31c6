/*
 * Field-less marker for cancelling a friend confirmation; its type alone matters.
 */
package com.quasarix.chocodile.event;

public class ConfirmFriendCanceledEvent {
}
