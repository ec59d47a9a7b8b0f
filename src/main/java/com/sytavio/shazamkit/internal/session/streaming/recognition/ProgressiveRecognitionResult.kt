/*
 * Outcome of one recognition attempt: wait and retry, or finish with a query result.
 */
package com.sytavio.shazamkit.internal.session.streaming.recognition

import app.shazam.signature.QueryResult

internal sealed class ProgressiveRecognitionResult {
    /**
     * A null retryMs makes the caller keep its default duration.
     */
    data class Intermission(
        val recordingIntermissionMs: Long,
        val retryMs: Long?,
    ) : ProgressiveRecognitionResult()

    data class FinalResult(
        val recognitionResult: QueryResult,
    ) : ProgressiveRecognitionResult()
}
