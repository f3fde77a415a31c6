/*
 * Carries the Pin tied to a push notification, as a public field.
 */
package com.quasarix.chocodile.event;

import com.quasarix.chocodile.model.Pin;

public class PushNotificationEvent {
    public Pin pin;

    public PushNotificationEvent(Pin pin) {
        this.pin = pin;
    }
}
