/*
 * Adapts a remote recognition client to the recognition use case by converting its outcome into
 * domain types. A successful response body is mapped together with the original signature. A
 * client error is mapped to a domain RecognitionError. Both mappers are injected, so the
 * conversion rules live outside this class.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client

import app.shazam.signature.Result
import app.shazam.signature.Signature2
import com.sytavio.shazamkit.internal.catalog.RecognitionUseCase
import com.sytavio.shazamkit.internal.catalog.TagId
import com.sytavio.shazamkit.internal.catalog.model.RecognitionError
import com.sytavio.shazamkit.internal.catalog.model.RecognitionResult
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ResponseBody

internal class RemoteClientBasedRecognitionUseCase(
    private val recognitionClient: RemoteRecognitionClient,
    private val mapResponseBodyToRecognitionResult: (Signature2, ResponseBody) -> RecognitionResult,
    private val mapRecognitionClientErrorToRecognitionError: (RecognitionClientError) -> RecognitionError,
) : RecognitionUseCase {

    override suspend fun recognize(
        signature: Signature2,
        id: TagId,
    ): Result<RecognitionError, RecognitionResult> {
        // Covers both Result cases exhaustively, so no client outcome is dropped or passed through
        // unmapped.
        return when (val result = recognitionClient.recognize(signature, id)) {
            is Result.Success -> Result.Success(mapResponseBodyToRecognitionResult(signature, result.data))
            is Result.Failure -> Result.Failure(mapRecognitionClientErrorToRecognitionError(result.reason))
        }
    }
}
