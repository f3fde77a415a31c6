/*
 * Empty marker class; its constructor does nothing and it holds no state.
 */
package com.quasarix.chocodile.event;

public class UserBlockFailedEvent {

    public UserBlockFailedEvent() {
        // nope
    }

}
