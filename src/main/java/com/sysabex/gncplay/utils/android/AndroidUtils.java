/*
 * A non-instantiable holder with no members, since its only constructor is private.
 */
package com.sysabex.gncplay.utils.android;

public final class AndroidUtils {

    private AndroidUtils() {
    }
}
