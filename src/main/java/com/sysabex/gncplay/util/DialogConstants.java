/*
 * Holds a string key and an int request code as mutable static fields.
 */
package com.sysabex.gncplay.util;

public class DialogConstants {
    public static String dismissingKey = "dialogIsDismissing";
    public static int dismissRequestCode = 102;
}
