/*
 * Field-less event posted by the block-user dialog's "Yes" choice.
 */
package com.quasarix.chocodile.event;

public class BlockUserEvent {
}
