/*
 * Field-less marker that asset handling failed; no error detail is carried.
 */
package com.quasarix.chocodile.event;

public class FailedAssetsEvent {

}
