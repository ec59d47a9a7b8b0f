/*
 * Closed set of player states, each a singleton whose toString returns its name, so Playing prints
 * as "Playing".
 */
package com.sysabex.gncplay.analytics.duration

sealed class PlayerState(val name: String) {
    object Idle : PlayerState("Idle")
    object Paused : PlayerState("Paused")
    object None : PlayerState("None")
    object Ended : PlayerState("Ended")
    object Buffering : PlayerState("Buffering")
    object Playing : PlayerState("Playing")

    override fun toString(): String {
        return name
    }
}
