/*
 * Field-less marker that fetching friend suggestions failed; it carries no error detail.
 */
package com.quasarix.chocodile.event;

public class FriendSuggestionFailedEvent {
}
