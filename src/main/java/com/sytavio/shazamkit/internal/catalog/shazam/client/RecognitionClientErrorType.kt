/*
 * Failure categories a recognition client reports inside RecognitionClientError.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client

internal enum class RecognitionClientErrorType {
    UNAUTHORIZED,
    SERVER_ERROR,
    LOCAL_RECOGNITION_ERROR,
    UNKNOWN,
    INVALID_SIGNATURE,
    INVALID_SIGNATURE_DURATION
}
