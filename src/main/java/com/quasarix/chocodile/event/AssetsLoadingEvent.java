/*
 * Field-less marker raised while assets are loading; it carries no data.
 */
package com.quasarix.chocodile.event;

public class AssetsLoadingEvent {
}
