package app.shazam.signature

import com.sytavio.shazamkit.internal.OffsetTimestamp

/**
 * A catalog item found for a query, with where and how the query audio lay against it:
 * [matchOffsetMs] is the offset into the item in milliseconds.
 */
class MatchedMediaItem(
    mediaItem: MediaItem,
    val frequencySkew: Float?,
    val speedSkew: Float?,
    val matchOffsetMs: Float?,
    val audioStartTimestamp: OffsetTimestamp,
) : MediaItem(mediaItem) {

    override fun toString(): String =
        "MatchedMediaItem($properties, frequencySkew=$frequencySkew, speedSkew=$speedSkew, matchOffsetMs=$matchOffsetMs)"
}
