package com.obsalio

import android.util.Log

/**
 * The SDK's log output under the tag "Obsalio". Debug and info lines are written only while
 * logging is enabled; errors are always written.
 */
class ObsalioLogger {

    @Volatile
    var enabled: Boolean = false

    fun loggingEnabled(): Boolean = enabled

    fun d(message: String?, vararg args: Any?) {
        if (enabled) Log.d(TAG, format(message, args))
    }

    fun i(message: String?) {
        if (enabled) Log.i(TAG, message.orEmpty())
    }

    fun e(message: String?) {
        Log.e(TAG, message.orEmpty())
    }

    fun e(message: String?, throwable: Throwable?) {
        Log.e(TAG, message.orEmpty(), throwable)
    }

    fun e(throwable: Throwable?, message: String?) = e(message, throwable)

    /** Writes a JSON payload as received, at debug level. */
    fun json(json: String?) {
        if (enabled) Log.d(TAG, json.orEmpty())
    }

    private fun format(message: String?, args: Array<out Any?>): String =
        if (message == null) "" else if (args.isEmpty()) message else String.format(message, *args)

    companion object {
        private const val TAG = "Obsalio"
    }
}
