/*
 * Carries a single event identifier; as a data class it compares and hashes by that value.
 */
package com.sysabex.gncplay.analytics.events

data class FizyAdjustEvent(val eventId: String)
