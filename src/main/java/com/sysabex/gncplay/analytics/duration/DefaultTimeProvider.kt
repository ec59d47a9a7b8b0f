/*
 * Time source backed by the system wall clock, in epoch milliseconds.
 */
package com.sysabex.gncplay.analytics.duration

import app.time3.TimeSource

class DefaultTimeProvider : TimeSource {
    override fun getCurrentTimeMs(): Long = System.currentTimeMillis()
}
