package com.sytavio.shazamkit.internal.session.streaming.timerange

import app.shazam.signature.QueryResult
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

internal class TimeRangesBasedTimeline(
    private val matchResult: QueryResult.Match2,
    private val timelineEvents: TimelineEvents,
    private val updateMatchOffset: (QueryResult.Match2, Double) -> QueryResult.Match2,
    private val delayMatchAudioStartTimestamp: (QueryResult.Match2, Double) -> QueryResult.Match2,
) : Timeline {

    /**
     * Taken from the first item only. With no items or no matchOffsetMs, nothing is emitted.
     */
    private val creationOffset: Double? = matchResult.matchedMediaItems.firstOrNull()?.matchOffsetMs?.toDouble()
    private val sigDurationInMs = matchResult.querySignature.durationInMs

    /**
     * Emits, at each next event time, the match migrated to the media items valid at that time.
     *
     * Delay represents the distance in time of the next result, i.e. how many milliseconds we should wait until emit next result
     */
    override fun delayedResults(): Flow<QueryResult> = creationOffset?.let { offset ->
        flow {
            // Position in ms at the end of the signature, e.g. offset 5000 + duration 3000 = 8000.
            val delay = offset + sigDurationInMs

            if (currentCoroutineContext().isActive.not()) return@flow

            // The first wait covers only the gap from that position to the next event. If there is
            // no event, the flow completes empty.
            var eventTimeMs = timelineEvents.findNextEventTime(delay) ?: return@flow
            var delayMs = eventTimeMs - delay
            delay(delayMs.toLong())

            do {
                // The new matchOffsetMs is the event time minus the signature duration, so offset
                // plus duration equals the event time again.
                timelineEvents.findMatchedMediaItemsValidAt(eventTimeMs)
                    .let { updateMatchOffset(it, eventTimeMs - sigDurationInMs) }
                    .let { delayMatchAudioStartTimestamp(it, eventTimeMs - delay) }
                    .let { emit(it) }

                if (currentCoroutineContext().isActive.not()) return@flow

                val previousEventTimeMs = eventTimeMs
                eventTimeMs = timelineEvents.findNextEventTime(previousEventTimeMs) ?: return@flow
                // Later waits are gaps between events, e.g. 10000 to 20000 gives 10000 ms.
                delayMs = eventTimeMs - previousEventTimeMs

                delay(delayMs.toLong())
            } while (true)
        }
    } ?: emptyFlow()
}
