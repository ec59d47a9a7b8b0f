/*
 * Derives the cross-fade in milliseconds by multiplying the resolved value by 1000, so 4 becomes
 * 4000.
 */
package com.sysabex.gncplay.analytics.duration

import app.extensions.AppConditions

class DefaultCrossFadeValueProvider : CrossFadeValueProvider {
    override fun getCrossFadeValueMs(): Long {
        return AppConditions.resolveAdvertisedValue(0) * 1000L
    }
}
