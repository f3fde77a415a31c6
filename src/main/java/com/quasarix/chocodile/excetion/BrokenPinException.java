/*
 * Unchecked exception with no message, cause or extra state of its own.
 */
package com.quasarix.chocodile.excetion;

public class BrokenPinException extends RuntimeException {
}
