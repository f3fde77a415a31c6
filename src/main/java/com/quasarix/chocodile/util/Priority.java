/*
 * Integer levels ordered lowest 0 < low 500 < medium 1000 < high 2000.
 */
package com.quasarix.chocodile.util;

public class Priority {

    //    symbolic priority constants

    public static int lowest = 0;
    public static int low = 500;
    public static int medium = 1000;
    public static int high = 2000;
}
