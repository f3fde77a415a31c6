/*
 * Field-less marker that an email was confirmed; it carries no address.
 */
package com.quasarix.chocodile.event;

public class EmailConfirmedEvent {
}
