/*
 * Empty marker type with no fields; only its class matters.
 */
package com.quasarix.chocodile.event;

public class SignOutCompletedEvent {}
