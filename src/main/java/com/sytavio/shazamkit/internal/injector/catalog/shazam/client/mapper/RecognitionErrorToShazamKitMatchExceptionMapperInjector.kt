/*
 * Exposes the function that converts an internal RecognitionError into the MatchException type
 * from app.shazam.signature, so internal failures can be reported through that library's exception
 * type.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.client.mapper

import app.shazam.signature.MatchException
import com.sytavio.shazamkit.internal.catalog.model.RecognitionError
import com.sytavio.shazamkit.internal.catalog.shazam.client.mapper.RecognitionErrorToShazamKitMatchExceptionMapper

internal object RecognitionErrorToShazamKitMatchExceptionMapperInjector {

    fun recognitionErrorToShazamKitMatchExceptionMapper():
        (RecognitionError) -> MatchException =
        RecognitionErrorToShazamKitMatchExceptionMapper
}
