/*
 * Wraps a RecognitionError in a MatchException, carrying over its matchError and cause; the
 * recoverable flag is not passed on.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client.mapper

import app.shazam.signature.MatchException
import com.sytavio.shazamkit.internal.catalog.model.RecognitionError

internal object RecognitionErrorToShazamKitMatchExceptionMapper : (RecognitionError) -> MatchException {

    override fun invoke(recognitionError: RecognitionError) = MatchException(
        matchError = recognitionError.matchError,
        cause = recognitionError.cause
    )
}
