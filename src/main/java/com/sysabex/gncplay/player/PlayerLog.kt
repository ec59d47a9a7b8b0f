package com.sysabex.gncplay.player

import android.util.Log

/**
 * Log helper of the playback service: the message parts are joined into one line under the tag,
 * so callers pass values without building strings first.
 */
object PlayerLog {

    @JvmStatic
    fun log(tag: String, vararg messages: Any?) {
        Log.d(tag, join(messages))
    }

    @JvmStatic
    fun error(tag: String, vararg messages: Any?) {
        Log.e(tag, join(messages))
    }

    private fun join(messages: Array<out Any?>): String {
        val sb = StringBuilder()
        for (m in messages) sb.append(m)
        return sb.toString()
    }
}
