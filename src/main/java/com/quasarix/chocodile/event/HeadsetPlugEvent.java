/*
 * Field-less marker for a headset plug change; the plugged state is not included.
 */
package com.quasarix.chocodile.event;

public class HeadsetPlugEvent {
}
