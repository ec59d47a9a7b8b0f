/*
 * Drops repeated clicks. The first call to shouldDropClick returns false and starts a cooldown of
 * delayMillis on the main looper, and every call until that cooldown clears returns true.
 */
package com.sysabex.gncplay.util

import android.os.Handler
import android.os.Looper

class ClickDebouncer(
    private val delayMillis: Long = 250L
) {
    private val handler = Handler(Looper.getMainLooper())
    private var inProgress = false

    fun shouldDropClick(): Boolean {
        return if (inProgress) {
            true
        } else {
            startCooldown()
            false
        }
    }

    private fun startCooldown() {
        inProgress = true
        // Clearing the queued callbacks first keeps at most one clear task pending.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(Runnable(::clearCooldown), delayMillis)
    }

    private fun clearCooldown() {
        inProgress = false
    }
}
