/*
 * Supplies device, account and promotion details for analytics through open methods that a
 * subclass can override. The base class ignores every parameter. It returns empty strings, except
 * "No Connection" for the connection type and "mainDevice" for the external device.
 */
package com.sysabex.gncplay.analytics.events.base

import android.content.Context

open class AnalyticsDataProvider {
    open fun getFastLoginDeviceId(context: Context): String {
        return ""
    }

    open fun getSoundQuality(): String {
        return ""
    }

    open fun getDataSaverState(): String {
        return ""
    }

    open fun getDeviceRootState(): String {
        return ""
    }

    open fun getBluetoothType(): String {
        return ""
    }

    open fun getConnectionTypeForAnalytics(): String {
        // A non-empty default, so a caller using the base class gets this text rather than a blank
        // connection type.
        return "No Connection"
    }

    open fun getUserPackageNames(): String {
        return ""
    }

    open fun getPromotionId(source: String): String {
        return ""
    }

    open fun getPromotionCreativeName(index: Int): String {
        return ""
    }

    open fun getUserPaymentMethods(): String {
        return ""
    }

    open fun getExternalDevice(): String {
        return "mainDevice"
    }
}
