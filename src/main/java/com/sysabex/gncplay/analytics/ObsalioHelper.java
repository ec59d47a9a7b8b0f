/*
 * Declares an empty class in the analytics package, with no fields or methods.
 */
package com.sysabex.gncplay.analytics;

public class ObsalioHelper {
}
