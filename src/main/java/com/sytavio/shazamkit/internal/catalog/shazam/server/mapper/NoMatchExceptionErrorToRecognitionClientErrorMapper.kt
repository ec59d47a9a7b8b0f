/*
 * Converts the exception list of a no-match server response into a RecognitionClientError. Only
 * the first exception's code is read, and known codes map to signature error types.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.server.mapper

import com.sytavio.shazamkit.internal.catalog.shazam.client.RecognitionClientError
import com.sytavio.shazamkit.internal.catalog.shazam.client.RecognitionClientErrorType
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.Exceptions

internal object NoMatchExceptionErrorToRecognitionClientErrorMapper :
    (List<Exceptions>) -> RecognitionClientError {

    private const val INVALID_SIG_CODE = "sh.001"
    private const val INVALID_SIG_DURATION_CODE = "sh.002"

    override fun invoke(exceptions: List<Exceptions>): RecognitionClientError {
        // An empty list or a null code falls through to UNKNOWN, as does any unrecognised code.
        val code = exceptions.firstOrNull()?.code
        return RecognitionClientError(
            type = when (code) {
                INVALID_SIG_CODE -> RecognitionClientErrorType.INVALID_SIGNATURE
                INVALID_SIG_DURATION_CODE -> RecognitionClientErrorType.INVALID_SIGNATURE_DURATION
                else -> RecognitionClientErrorType.UNKNOWN
            }
        )
    }
}
