/*
 * An empty holder class that cannot be instantiated, because its only constructor is private.
 */
package com.sysabex.gncplay.reporter;

public final class AppResources {

    private AppResources() {
    }
}
