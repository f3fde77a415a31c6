/*
 * Empty marker class whose constructor does nothing and which holds no state.
 */
package com.quasarix.chocodile.event;

public class SubmitPhoneSucceedEvent {

    public SubmitPhoneSucceedEvent() {
        // nop
    }

}
