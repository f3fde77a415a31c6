/*
 * Field-less marker class; an instance carries no data, only its type.
 */
package com.quasarix.chocodile.event;

public class SomethingWentWrongEvent {

    public SomethingWentWrongEvent() {
    }

}
