/*
 * Final class with no members and a private constructor, so no instance exists.
 */
package com.sysabex.gncplay.base;

public final class AppResources {

    private AppResources() {
        //no-op
    }
}
