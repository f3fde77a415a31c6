/*
 * Field-less marker for a successful email verification; no details are attached.
 */
package com.quasarix.chocodile.event;

public class EmailVerificationSucceedEvent {
}
