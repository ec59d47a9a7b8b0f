/*
 * Indexes a match's items by their time ranges, so callers can ask which items hold at a time in
 * milliseconds and when the next range boundary falls. The constructor sorts items once into those
 * with no ranges, which count as valid at every time, and ranged ones. For each range it records
 * the start and end, converted from seconds to milliseconds.
 */
package com.sytavio.shazamkit.internal.session.streaming.timerange

import app.shazam.signature.MatchedMediaItem
import app.shazam.signature.QueryResult
import com.sytavio.shazamkit.internal.extensions.contains

internal class MatchBasedTimelineEvents(
    private val originalMatch: QueryResult.Match2,
) : TimelineEvents {

    /**
     * Sets drop duplicate boundaries, and the union in findNextEventTime also merges a start equal
     * to another range's end.
     */
    private val ingressTimes: MutableSet<Double> = LinkedHashSet()
    private val egressTimes: MutableSet<Double> = LinkedHashSet()

    private val timeRangedMatchedMediaItems: MutableList<MatchedMediaItem> = mutableListOf()
    private val alwaysValidMatchedMediaItems: MutableList<MatchedMediaItem> = mutableListOf()

    init {
        originalMatch.matchedMediaItems.forEach { mediaItem ->
            if (mediaItem.timeRanges.isEmpty()) {
                alwaysValidMatchedMediaItems.add(mediaItem)
            } else {
                timeRangedMatchedMediaItems.add(mediaItem)
                mediaItem.timeRanges.forEach { timeRange ->
                    ingressTimes.add(timeRange.start.secondsToMillis())
                    egressTimes.add(timeRange.endInclusive.secondsToMillis())
                }
            }
        }
    }

    /**
     * Only positive values are divided, so zero and negative times pass through unchanged.
     */
    private fun Double.millisToSeconds(): Double = if (this > 0) this / 1000 else this
    private fun Double.secondsToMillis(): Double = this * 1000

    /**
     * Ranged items come first in their original order, followed by every item without ranges; e.g.
     * at 8000 ms, an item with range 5..10 s is kept.
     */
    override fun findMatchedMediaItemsValidAt(timestamp: Double): QueryResult.Match2 =
        timeRangedMatchedMediaItems
            .filter { mediaItem ->
                mediaItem.timeRanges.any { timeRange -> timeRange.contains(timestamp.millisToSeconds()) }
            }
            .let { it + alwaysValidMatchedMediaItems }
            .let { QueryResult.Match2(it, originalMatch.querySignature) }

    override fun findNextEventTime(timestamp: Double): Double? {
        val allEventTimes = ingressTimes + egressTimes
        val sortedEventTimes = allEventTimes.sorted()
        // The comparison is strictly greater, so asking at an event time returns the following
        // one, and null means no events remain.
        return sortedEventTimes.firstOrNull { it > timestamp }
    }
}
