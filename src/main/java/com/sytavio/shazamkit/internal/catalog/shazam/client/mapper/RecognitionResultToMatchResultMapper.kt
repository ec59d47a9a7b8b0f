/*
 * Turns a recognition result into a QueryResult tied to the signature that was queried. Each Match
 * goes through the injected mapper, so field copying and unit conversion stay in that function,
 * not here.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client.mapper

import app.shazam.signature.MatchedMediaItem
import app.shazam.signature.QueryResult
import app.shazam.signature.Signature
import com.sytavio.shazamkit.internal.catalog.model.Match
import com.sytavio.shazamkit.internal.catalog.model.RecognitionResult

internal class RecognitionResultToMatchResultMapper(
    private val mapMatchToMatchedMediaItem: (Match) -> MatchedMediaItem
) : (RecognitionResult, Signature) -> QueryResult {

    override fun invoke(
        recognitionResult: RecognitionResult,
        matchingSignature: Signature
    ): QueryResult = with(recognitionResult) {
        // An empty match list yields NoMatch; otherwise map keeps the matches in their original
        // order.
        if (matches.isNotEmpty()) {
            QueryResult.Match2(
                matchedMediaItems = matches.map(mapMatchToMatchedMediaItem),
                querySignature = matchingSignature
            )
        } else {
            QueryResult.NoMatch(querySignature = matchingSignature)
        }
    }
}
