/*
 * Unchecked wrapper storing another Throwable as its cause; RuntimeException derives the message
 * from the cause's toString.
 */
package com.quasarix.chocodile.excetion;

public class CaughtException extends RuntimeException {

    public CaughtException(Throwable e) {
        super(e);
    }
}
