/*
 * Field-less request event asking for account deletion; subscribers act on its type.
 */
package com.quasarix.chocodile.event;

public class DeleteAccountRequestedEvent {
}
