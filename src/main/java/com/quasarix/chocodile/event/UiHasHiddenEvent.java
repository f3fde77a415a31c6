package com.quasarix.chocodile.event;

/**
 * Sent when the ui is hidden
 */
public class UiHasHiddenEvent {

    /**
     * Marker event with no payload.
     */
    public UiHasHiddenEvent() {
    }
}
