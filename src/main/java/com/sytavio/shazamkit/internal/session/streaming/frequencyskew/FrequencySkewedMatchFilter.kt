package com.sytavio.shazamkit.internal.session.streaming.frequencyskew

import app.shazam.signature.MatchedMediaItem
import app.shazam.signature.QueryResult
import com.sytavio.shazamkit.internal.extensions.contains

/**
 * Removes matched media items whose value lies outside all of their frequency skew ranges.
 * If no item is left, [removeMatchedMediaItems] is applied to the original match.
 */
public class FrequencySkewedMatchFilter(
    private val removeMatchedMediaItems: (QueryResult.Match2) -> QueryResult.Match2,
        ) : (QueryResult.Match2) -> QueryResult.Match2 {

    private fun MatchedMediaItem.hasAllowedFrequencySkew(): Boolean {
        // Items without a frequencySkew are always kept.
        val frequencySkewOrNull = this.frequencySkew?: return true
        return frequencySkewRanges.any { it.contains(frequencySkewOrNull)}
    }

    override fun invoke(match: QueryResult.Match2): QueryResult.Match2 {
        // An empty match is returned unchanged, so removeMatchedMediaItems never receives an empty
        // list.
        return if (match.matchedMediaItems.isEmpty()) {
            match
        } else {
            with(match) {
                val mediaItems = matchedMediaItems.filter {
                    // Items with no ranges are kept without checking.
                    it.frequencySkewRanges.isEmpty() || it.hasAllowedFrequencySkew()
                }
                // If every item is filtered out, the fallback builds on the original, unfiltered
                // match.
                if (mediaItems.isEmpty()) {
                    removeMatchedMediaItems(match)
                } else {
                    QueryResult.Match2(mediaItems, querySignature)
                }
            }
        }
    }
}
