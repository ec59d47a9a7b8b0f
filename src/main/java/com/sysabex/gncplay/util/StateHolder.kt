/*
 * Contract for querying readiness, activity and enablement, and for toggling and resetting them.
 */
package com.sysabex.gncplay.util

interface StateHolder {
    fun isReady(): Boolean

    fun isActive(): Boolean

    fun isEnabled(): Boolean

    fun enable()

    fun disable()

    fun reset()
}
