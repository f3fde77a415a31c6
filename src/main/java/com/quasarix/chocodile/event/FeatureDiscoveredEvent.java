/*
 * Field-less marker that a feature was discovered; it does not name the feature.
 */
package com.quasarix.chocodile.event;

public class FeatureDiscoveredEvent {
}
