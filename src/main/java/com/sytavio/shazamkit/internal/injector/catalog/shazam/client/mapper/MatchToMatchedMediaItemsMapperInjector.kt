/*
 * Hands out the function that converts a catalog Match into a MatchedMediaItem;
 * RecognitionResultToMatchResultMapperInjector injects it when building the result mapper.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.client.mapper

import app.shazam.signature.MatchedMediaItem
import com.sytavio.shazamkit.internal.catalog.model.Match
import com.sytavio.shazamkit.internal.catalog.shazam.client.mapper.MatchToMatchedMediaItemsMapper

internal object MatchToMatchedMediaItemsMapperInjector {
    fun matchToMatchedMediaItemsMapper(): (Match) -> MatchedMediaItem =
        MatchToMatchedMediaItemsMapper()
}
