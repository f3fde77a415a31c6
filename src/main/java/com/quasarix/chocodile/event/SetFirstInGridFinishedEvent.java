/*
 * Empty marker class; instances carry no data beyond their type.
 */
package com.quasarix.chocodile.event;

public class SetFirstInGridFinishedEvent {

    public SetFirstInGridFinishedEvent() {
    }

}
