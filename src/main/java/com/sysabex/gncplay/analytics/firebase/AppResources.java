/*
 * Empty final class whose private constructor blocks every instantiation.
 */
package com.sysabex.gncplay.analytics.firebase;

public final class AppResources {

    private AppResources() {
        //no-op
    }
}
