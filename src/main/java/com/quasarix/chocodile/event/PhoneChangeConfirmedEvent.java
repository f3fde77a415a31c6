/*
 * Field-less marker that a phone number change was confirmed.
 */
package com.quasarix.chocodile.event;

public class PhoneChangeConfirmedEvent {
}
