/*
 * Field-less command object asking for pins to be fetched from the database.
 */
package com.quasarix.chocodile.event;

public class FetchPinsFromDbCommand {
}
