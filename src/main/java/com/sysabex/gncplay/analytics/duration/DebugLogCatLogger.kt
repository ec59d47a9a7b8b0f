/*
 * Logger that sends info messages to Logcat only when shouldLog returns true, and shouldLog always
 * returns false, so nothing is written.
 */
package com.sysabex.gncplay.analytics.duration

import android.util.Log
import app.logging.Logger

class DebugLogCatLogger : Logger {
    private fun shouldLog(): Boolean = false

    override fun error(tag: String, log: String) {
        shouldLog()
    }

    override fun info(tag: String, log: String) {
        if (shouldLog()) Log.i(tag, log)
    }

    override fun log(tag: String?, message: String?, throwable: Throwable?) {}
}
