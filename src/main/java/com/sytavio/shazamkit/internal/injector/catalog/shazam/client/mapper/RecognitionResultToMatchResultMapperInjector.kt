/*
 * Builds the mapper that combines a RecognitionResult with the Signature2 it came from into a
 * public MatchResult. The mapper uses the Match-to-MatchedMediaItem function from
 * MatchToMatchedMediaItemsMapperInjector to convert matches.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.client.mapper

import com.sytavio.shazamkit.MatchResult
import app.shazam.signature.Signature2
import com.sytavio.shazamkit.internal.catalog.model.RecognitionResult
import com.sytavio.shazamkit.internal.catalog.shazam.client.mapper.RecognitionResultToMatchResultMapper

internal object RecognitionResultToMatchResultMapperInjector {

    internal fun recognitionResultToMatchResultMapper():
        (RecognitionResult, Signature2) -> MatchResult =
        RecognitionResultToMatchResultMapper(
            mapMatchToMatchedMediaItem = MatchToMatchedMediaItemsMapperInjector.matchToMatchedMediaItemsMapper()
        )
}
