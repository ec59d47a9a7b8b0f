/*
 * Models three sleep-mode settings: off, stop after a song count, or stop after a duration in a
 * time unit; each one carries its own ResourceProvider so it can build its own user-facing text.
 */
package com.sysabex.gncplay.player

import com.sysabex.gncplay.R
import java.util.concurrent.TimeUnit
import com.sysabex.gncplay.util.ResourceProvider

sealed class SleepModeState {
    class SleepModeOff(
        val resourceProvider: ResourceProvider
    ) : SleepModeState()

    class SleepModeOnSongs(
        val resourceProvider: ResourceProvider,
        val songCount: Int
    ) : SleepModeState()

    class SleepModeOnTimer(
        val resourceProvider: ResourceProvider,
        val duration: Long,
        val timeUnit: TimeUnit
    ) : SleepModeState()

    /**
     * Timer and song-count states share the same "on" string, so only the off state gives a
     * different message; the when covers every sealed subclass, so it needs no else branch.
     */
    fun getToastMessage(): String {
        return when (this) {
            is SleepModeOnTimer -> {
                resourceProvider.getString(R.string.sleep_mode_on_toast_message)
            }

            is SleepModeOnSongs -> {
                resourceProvider.getString(R.string.sleep_mode_on_toast_message)
            }

            is SleepModeOff -> {
                resourceProvider.getString(R.string.sleep_mode_off_toast_message)
            }
        }
    }

    override fun toString(): String {
        return SleepModeStateFormatter.format(this)
    }
}
