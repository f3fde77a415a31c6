/*
 * Field-less marker for a successful account creation; subscribers react to its type alone.
 */
package com.quasarix.chocodile.event;

public class AccountCreateSucceededEvent {
}
