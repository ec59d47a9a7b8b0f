/*
 * Supplies the mapper that turns a local catalog hit, together with the Signature2 that was
 * searched, into a RecognitionResult, typed only as a function so callers do not depend on the
 * concrete mapper.
 */
package com.sytavio.shazamkit.internal.injector.catalog.custom.mapper

import app.shazam.signature.Signature2
import com.sytavio.shazamkit.internal.catalog.custom.client.LocalRecognition
import com.sytavio.shazamkit.internal.catalog.custom.mapper.LocalRecognitionToRecognitionResultMapper
import com.sytavio.shazamkit.internal.catalog.model.RecognitionResult

internal object LocalRecognitionToRecognitionResultMapperInjector {
    fun localRecognitionToRecognitionResultMapper():
        (Signature2, LocalRecognition) -> RecognitionResult =
        LocalRecognitionToRecognitionResultMapper
}
