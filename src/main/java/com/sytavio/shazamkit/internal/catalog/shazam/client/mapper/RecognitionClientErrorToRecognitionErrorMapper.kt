/*
 * Translates a client recognition error into a RecognitionError. It picks a MatchError from the
 * client error type, keeps the cause, and marks whether a retry could succeed.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client.mapper

import app.shazam.signature.MatchError
import com.sytavio.shazamkit.internal.catalog.model.RecognitionError
import com.sytavio.shazamkit.internal.catalog.shazam.client.RecognitionClientError
import com.sytavio.shazamkit.internal.catalog.shazam.client.RecognitionClientErrorType

internal object RecognitionClientErrorToRecognitionErrorMapper : (RecognitionClientError) -> RecognitionError {

    override fun invoke(clientError: RecognitionClientError) = RecognitionError(
        matchError = when (clientError.type) {
            RecognitionClientErrorType.UNAUTHORIZED -> MatchError.UNAUTHORIZED
            RecognitionClientErrorType.INVALID_SIGNATURE -> MatchError.INVALID_SIGNATURE
            RecognitionClientErrorType.INVALID_SIGNATURE_DURATION -> MatchError.INVALID_SIGNATURE_DURATION
            // Server, local recognition and unknown failures all map to MATCH_ATTEMPT_FAILED, so
            // matchError alone cannot tell them apart.
            RecognitionClientErrorType.SERVER_ERROR,
            RecognitionClientErrorType.LOCAL_RECOGNITION_ERROR,
            RecognitionClientErrorType.UNKNOWN -> MatchError.MATCH_ATTEMPT_FAILED
        },
        cause = clientError.cause,
        isRecoverable = clientError.type == RecognitionClientErrorType.SERVER_ERROR
    )
}
