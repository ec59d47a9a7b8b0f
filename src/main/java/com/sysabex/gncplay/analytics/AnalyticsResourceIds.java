/*
 * Holder class with no members; the private constructor prevents instances.
 */
package com.sysabex.gncplay.analytics;

public final class AnalyticsResourceIds {

    private AnalyticsResourceIds() {
    }
}
