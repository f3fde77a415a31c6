/*
 * Holds a single toast string, which the empty constructor leaves null.
 */
package com.quasarix.chocodile.model;

public class ToastPush {
    public String toast;

    public ToastPush() {
    }
}
