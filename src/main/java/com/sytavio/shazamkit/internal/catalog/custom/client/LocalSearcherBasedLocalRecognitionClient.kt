/*
 * Implements LocalRecognitionClient by running LocalSearcher.search on the supplied dispatcher and
 * wrapping any thrown error as a LOCAL_RECOGNITION_ERROR client error.
 */
package com.sytavio.shazamkit.internal.catalog.custom.client

import app.shazam.signature.Result
import app.shazam.signature.Signature
import com.sytavio.shazamkit.internal.catalog.TagId
import com.sytavio.shazamkit.internal.catalog.custom.LocalSearcher
import com.sytavio.shazamkit.internal.catalog.shazam.client.RecognitionClientError
import com.sytavio.shazamkit.internal.catalog.shazam.client.RecognitionClientErrorType
import com.sytavio.shazamkit.internal.extensions.mapError
import com.sytavio.shazamkit.internal.extensions.throwIfCancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class LocalSearcherBasedLocalRecognitionClient(
    private val localSearcher: LocalSearcher,
    private val dispatcherDefault: CoroutineDispatcher
) : LocalRecognitionClient {

    override suspend fun recognize(
        signature: Signature,
        tagId: TagId
    ): Result<RecognitionClientError, LocalRecognition> =
        withContext(dispatcherDefault) {
            // Each exception is first passed to throwIfCancellationException. Because onFailure
            // runs outside runCatching, anything it throws escapes recognize. Other failures
            // become a RecognitionClientError that keeps the exception as its cause.
            runCatching { localSearcher.search(signature) }
                .onFailure { error -> (error.throwIfCancellationException()) }
                .mapError { error ->
                    RecognitionClientError(
                        type = RecognitionClientErrorType.LOCAL_RECOGNITION_ERROR,
                        cause = error
                    )
                }
        }
}
