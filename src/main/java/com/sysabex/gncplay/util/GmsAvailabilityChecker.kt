/*
 * Reports whether the Google Play services package is installed by asking the package manager, and
 * @Synchronized makes concurrent first calls run one at a time, so only the first one does the
 * lookup.
 */
package com.sysabex.gncplay.util

import android.content.Context

// The result is cached after the first check
object GmsAvailabilityChecker {

    private var gmsAvailable: Boolean? = null

    @Deprecated("Only huawei should use this")
    @JvmStatic
    @Synchronized
    fun isGmsAvailable(context: Context): Boolean {
        if (gmsAvailable == null) {
            gmsAvailable = context.isGoogleServicesAvailable()
        }
        return gmsAvailable!!
    }

    private fun Context?.isGoogleServicesAvailable(): Boolean {
        return try {
            // A missing package or a null context throws, and the catch turns either into false.
            this!!.packageManager.getPackageInfo("com.google.android.gms", 0)
            true
        } catch (e: Exception) {
            false
        }
    }
}
