package com.sysabex.gncplay.player

/**
 * Text of a sleep mode state for logs and debugging (SleepModeState.toString): the state's name with
 * its values, e.g. "SleepModeOnTimer(duration=30, timeUnit=MINUTES)".
 */
internal object SleepModeStateFormatter {
    fun format(state: SleepModeState): String {
        return when (state) {
            is SleepModeState.SleepModeOff -> "SleepModeOff"
            is SleepModeState.SleepModeOnSongs -> "SleepModeOnSongs(songCount=${state.songCount})"
            is SleepModeState.SleepModeOnTimer ->
                "SleepModeOnTimer(duration=${state.duration}, timeUnit=${state.timeUnit})"
        }
    }
}
