/*
 * Replaces a match's media items with one placeholder item. The placeholder has no media metadata
 * but keeps the first item's skew, offset and timestamp values, and the original query signature
 * is kept as well.
 */
package com.sytavio.shazamkit.internal.session.streaming

import app.shazam.signature.MatchedMediaItem
import app.shazam.signature.MediaItem
import app.shazam.signature.QueryResult

internal class MatchedMediaItemRemover : (QueryResult.Match2) -> QueryResult.Match2 {
    override fun invoke(original: QueryResult.Match2): QueryResult.Match2 {
        // first() throws on an empty list, so the match passed in must hold at least one item.
        val fallbackMatchedMediaItem = original.matchedMediaItems.first().let {
            MatchedMediaItem(
                mediaItem = MediaItem(emptyList()),
                frequencySkew = it.frequencySkew,
                speedSkew = it.speedSkew,
                matchOffsetMs = it.matchOffsetMs,
                audioStartTimestamp = it.audioStartTimestamp,
                            )
        }
        return QueryResult.Match2(
            matchedMediaItems = listOf(fallbackMatchedMediaItem),
            querySignature = original.querySignature
                    )
    }
}
