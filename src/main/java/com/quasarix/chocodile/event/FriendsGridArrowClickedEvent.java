/*
 * Field-less marker for a click on the friends grid arrow.
 */
package com.quasarix.chocodile.event;

public class FriendsGridArrowClickedEvent {
}
