/*
 * Defines a point in time that reports how many milliseconds have passed since it and can be
 * shifted by an offset.
 */
package com.sytavio.shazamkit.internal

interface OffsetTimestamp {
    val timePassedSinceTimestampInMs: Long
    fun add(offsetMs: Double): OffsetTimestamp
}
