/*
 * Field-less marker that a friend suggestion succeeded; no suggestions are attached.
 */
package com.quasarix.chocodile.event;

public class FriendSuggestionSucceedEvent {
}
