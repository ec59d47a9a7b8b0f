/*
 * Writes info-level messages under one fixed tag, but only while logging is switched on, and it
 * starts switched off.
 */
package com.sytavio.shazamkit.internal.log

import android.util.Log

internal object ShazamKitLogger {
    private const val TAG = "ShazamKit"

    private var isLoggingEnabled = false

    fun enableLogging() {
        isLoggingEnabled = true
    }

    @Suppress("unused")
    fun disableLogging() {
        isLoggingEnabled = false
    }

    /**
     * The message lambda runs only when logging is enabled, so the string is never built
     * otherwise.
     */
    fun lazyLog(block: () -> String) {
        if (isLoggingEnabled) {
            Log.i(TAG, block())
        }
    }
}
