/*
 * Field-less marker for a connectivity error; it carries no error detail.
 */
package com.quasarix.chocodile.event;

public class InternetErrorEvent {
}
