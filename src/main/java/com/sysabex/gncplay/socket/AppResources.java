/*
 * An empty holder class that cannot be instantiated, because its only constructor is private.
 */
package com.sysabex.gncplay.socket;

public final class AppResources {

    private AppResources() {
    }
}
