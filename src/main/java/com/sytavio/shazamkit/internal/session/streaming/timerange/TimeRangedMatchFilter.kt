/*
 * Drops items whose time ranges miss the current position, taken as the item's matchOffsetMs plus
 * the signature duration. Items without ranges or without matchOffsetMs are kept. If nothing
 * survives, the injected removeMatchedMediaItems decides the result.
 */
package com.sytavio.shazamkit.internal.session.streaming.timerange

import app.shazam.signature.MatchedMediaItem
import app.shazam.signature.QueryResult
import app.shazam.signature.Signature2
import com.sytavio.shazamkit.internal.extensions.contains

internal class TimeRangedMatchFilter(
    private val removeMatchedMediaItems: (QueryResult.Match2) -> QueryResult.Match2,
) : (QueryResult.Match2) -> QueryResult.Match2 {

    private fun hasTimeRangeValidNow(mediaItem: MatchedMediaItem, signature: Signature2): Boolean {
        // Items without matchOffsetMs are kept.
        val mediaItemStart = mediaItem.matchOffsetMs ?: return true
        // Position in seconds is matchOffsetMs plus signature duration, e.g. 5000 + 3000 ms gives
        // 8.0 s.
        val durationSecondsToNow: Double = (mediaItemStart.toDouble() + signature.durationInMs).millisToSeconds()
        return mediaItem.timeRanges.any { it.contains(durationSecondsToNow) }
    }

    private fun Double.millisToSeconds(): Double = if (this > 0) this / 1000 else this

    override fun invoke(match: QueryResult.Match2): QueryResult.Match2 {
        // An empty match is returned as it is, without calling removeMatchedMediaItems.
        if (match.matchedMediaItems.isEmpty()) return match

        return match.matchedMediaItems
            .filter { mediaItem ->
                if (mediaItem.timeRanges.isEmpty()) return@filter true

                hasTimeRangeValidNow(mediaItem, match.querySignature)
            }
            .ifEmpty {
                // This return leaves invoke itself, so the fallback result is not wrapped into a
                // new Match2.
                return removeMatchedMediaItems(match)
            }
            .let { QueryResult.Match2(matchedMediaItems = it, querySignature = match.querySignature) }
    }
}
