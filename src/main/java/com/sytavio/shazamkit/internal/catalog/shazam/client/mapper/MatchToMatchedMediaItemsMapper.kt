/*
 * Converts a catalog Match into a MatchedMediaItem, copying most fields as they are and turning
 * the offset from seconds into milliseconds.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client.mapper

import app.shazam.signature.MatchedMediaItem
import com.sytavio.shazamkit.internal.catalog.model.Match

internal class MatchToMatchedMediaItemsMapper : (Match) -> MatchedMediaItem {

    override operator fun invoke(match: Match) = MatchedMediaItem(
        mediaItem = match.mediaItem,
        frequencySkew = match.frequencySkew,
        speedSkew = match.speedSkew,
        matchOffsetMs = match.offsetInSeconds?.run { toFloat() * MILLIS_IN_A_SECOND },
        audioStartTimestamp = match.audioStartTimestamp
    )

    private companion object {

        const val MILLIS_IN_A_SECOND = 1000L
    }
}
