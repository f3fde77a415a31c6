/*
 * Empty marker type with no fields or behavior beyond its class.
 */
package com.quasarix.chocodile.event;

public class VideoRecordingStartedEvent {}
