/*
 * Builds the mapper that turns a query Signature plus a server ResponseBody into a
 * RecognitionResult, and exposes it only as a two-argument function.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.server.mapper

import app.shazam.signature.Signature
import com.sytavio.shazamkit.internal.catalog.model.RecognitionResult
import com.sytavio.shazamkit.internal.catalog.shazam.server.mapper.ResponseBodyToRecognitionResultMapper
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ResponseBody

internal object ResponseBodyToRecognitionResultMapperInjector {

    fun responseBodyToRecognitionResultMapper(): (Signature, ResponseBody) -> RecognitionResult {
        // Each call creates a new mapper, and the artwork-to-URL conversion comes from
        // ArtworkToURLMapperInjector.
        return ResponseBodyToRecognitionResultMapper(
            mapArtworkToURL = ArtworkToURLMapperInjector.artworkToURLMapper()
        )
    }
}
