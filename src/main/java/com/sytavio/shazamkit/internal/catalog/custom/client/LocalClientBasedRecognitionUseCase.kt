/*
 * Runs recognition against a local catalog through a LocalRecognitionClient and turns the outcome
 * into the RecognitionResult that RecognitionUseCase callers expect. Client failures go through
 * the injected error mapper. Matches go through the injected result mapper together with the
 * original signature. A no-match becomes an empty result whose retry delay depends on how long the
 * signature is.
 */
package com.sytavio.shazamkit.internal.catalog.custom.client

import app.shazam.signature.Result
import app.shazam.signature.Signature
import com.sytavio.shazamkit.internal.catalog.RecognitionUseCase
import com.sytavio.shazamkit.internal.catalog.TagId
import com.sytavio.shazamkit.internal.catalog.model.RecognitionError
import com.sytavio.shazamkit.internal.catalog.model.RecognitionResult
import com.sytavio.shazamkit.internal.catalog.shazam.client.RecognitionClientError

internal class LocalClientBasedRecognitionUseCase(
    private val localRecognitionClient: LocalRecognitionClient,
    private val mapLocalRecognitionToRecognitionResult: (Signature, LocalRecognition) -> RecognitionResult,
    private val mapRecognitionClientErrorToRecognitionError: (RecognitionClientError) -> RecognitionError
) : RecognitionUseCase {

    /**
     * Retry delay after a no-match: signatures longer than NO_MATCH_THRESHOLD_MS get 0, and
     * shorter ones get their own duration plus one second. For example, 8000 ms gives 9000,
     * exactly 12000 gives 13000 because the check is strict, and 15000 gives 0.
     */
    private fun nextRetryMs(signature: Signature): Long =
        if (signature.durationInMs > NO_MATCH_THRESHOLD_MS) {
            0L
        } else {
            signature.durationInMs + MILLIS_IN_SECOND
        }

    /**
     * Builds an empty match list carrying the given retry delay and no recording intermission.
     */
    private fun noMatchWithRetryIn(millis: Long) = RecognitionResult(
        matches = emptyList(),
        retryMs = millis,
        recordingIntermissionInSeconds = 0
    )

    override suspend fun recognize(
        signature: Signature,
        id: TagId
    ): Result<RecognitionError, RecognitionResult> {
        val recognitionResult = localRecognitionClient.recognize(
            signature = signature,
            tagId = id
        )

        return when (recognitionResult) {
            is Result.Failure -> {
                val recognitionError = this.mapRecognitionClientErrorToRecognitionError(recognitionResult.reason)
                Result.Failure(recognitionError)
            }
            is Result.Success -> {
                // This when is used as a value and covers the sealed LocalRecognition
                // exhaustively, so any new subtype must get a branch here before the code
                // compiles.
                when (val localRecognition = recognitionResult.data) {
                    is LocalRecognition.Match -> {
                        val mappedRecognitionResult =
                            mapLocalRecognitionToRecognitionResult(signature, localRecognition)
                        Result.Success(mappedRecognitionResult)
                    }
                    is LocalRecognition.NoMatch -> {
                        Result.Success(noMatchWithRetryIn(nextRetryMs(signature)))
                    }
                }
            }
        }
    }

    private companion object {
        const val MILLIS_IN_SECOND = 1_000
        const val NO_MATCH_THRESHOLD_MS = 12_000
    }
}
