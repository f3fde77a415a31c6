/*
 * No fields or constructor are declared, so only the type matters.
 */
package com.quasarix.chocodile.command;

public class ShowStandardMapCommand {
}
