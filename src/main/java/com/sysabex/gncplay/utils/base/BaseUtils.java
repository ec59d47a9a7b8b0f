/*
 * A non-instantiable holder with no members, since its only constructor is private.
 */
package com.sysabex.gncplay.utils.base;

public final class BaseUtils {

    private BaseUtils() {
    }
}
