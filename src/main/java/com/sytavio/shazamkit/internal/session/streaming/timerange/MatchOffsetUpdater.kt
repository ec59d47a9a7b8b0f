package com.sytavio.shazamkit.internal.session.streaming.timerange

import app.shazam.signature.MatchedMediaItem
import app.shazam.signature.MediaItem
import app.shazam.signature.QueryResult

/**
 * Returns a copy of the match with each item's matchOffsetMs set to offset as a Float. Other
 * fields and the query signature stay as they were.
 */
internal class MatchOffsetUpdater : (QueryResult.Match2, Double) -> QueryResult.Match2 {
    override fun invoke(match: QueryResult.Match2, offset: Double): QueryResult.Match2 =
        match.matchedMediaItems.map { mediaItem ->
            MatchedMediaItem(
                mediaItem = MediaItem(mediaItem),
                frequencySkew = mediaItem.frequencySkew,
                speedSkew = mediaItem.speedSkew,
                matchOffsetMs = offset.toFloat(),
                audioStartTimestamp = mediaItem.audioStartTimestamp,
            )
        }.let {
            QueryResult.Match2(matchedMediaItems = it, querySignature = match.querySignature)
        }
}
