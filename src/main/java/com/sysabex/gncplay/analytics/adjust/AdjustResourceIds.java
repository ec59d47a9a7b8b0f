/*
 * Holder class with no members; the private constructor prevents instances.
 */
package com.sysabex.gncplay.analytics.adjust;

public final class AdjustResourceIds {

    private AdjustResourceIds() {
    }
}
