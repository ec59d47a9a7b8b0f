/*
 * Builds a copy of a match in which each item's audioStartTimestamp is shifted by delay through
 * add, while skews, matchOffsetMs and the query signature are carried over unchanged.
 */
package com.sytavio.shazamkit.internal.session.streaming.timerange

import app.shazam.signature.MatchedMediaItem
import app.shazam.signature.MediaItem
import app.shazam.signature.QueryResult

internal class MatchAudioStartTimeStampDelayer : (QueryResult.Match2, Double) -> QueryResult.Match2 {
    /**
     * The map keeps item order, so the result lists the same items in the same order as the input.
     */
    override fun invoke(match: QueryResult.Match2, delay: Double): QueryResult.Match2 =
        match.matchedMediaItems.map { mediaItem ->
            MatchedMediaItem(
                mediaItem = MediaItem(mediaItem),
                frequencySkew = mediaItem.frequencySkew,
                speedSkew = mediaItem.speedSkew,
                matchOffsetMs = mediaItem.matchOffsetMs,
                audioStartTimestamp = mediaItem.audioStartTimestamp.add(delay),
            )
        }.let {
            QueryResult.Match2(matchedMediaItems = it, querySignature = match.querySignature)
        }
}
