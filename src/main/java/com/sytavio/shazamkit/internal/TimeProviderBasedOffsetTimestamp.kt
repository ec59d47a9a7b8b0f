/*
 * Implements OffsetTimestamp by subtracting a stored millisecond timestamp from the time
 * provider's current time, and returns a new instance on each add instead of changing this one.
 */
package com.sytavio.shazamkit.internal

import android.annotation.SuppressLint

internal class TimeProviderBasedOffsetTimestamp(
        private val timeProvider: TimeProvider,
        private var timestampInMs: Long
) : OffsetTimestamp {

    @get:SuppressLint("SimpleDateFormat")
    override val timePassedSinceTimestampInMs get() = timeProvider.getNowMs() - timestampInMs

    /**
     * toLong truncates fractional offsets toward zero, so adding 1.9 to 100 gives 101.
     */
    override fun add(offsetMs: Double): OffsetTimestamp =
            TimeProviderBasedOffsetTimestamp(timeProvider, timestampInMs + offsetMs.toLong())

    /**
     * Equality and hashCode use only the stored timestamp, so two instances with different time
     * providers can still be equal.
     */
    override fun equals(other: Any?) =
            if (this === other) true else {
                if (javaClass != other?.javaClass) {
                    false
                } else {
                    timestampInMs == (other as TimeProviderBasedOffsetTimestamp).timestampInMs
                }
            }

    override fun hashCode() = timestampInMs.hashCode()
}
