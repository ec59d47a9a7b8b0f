/*
 * Repeats progressive recognition until a final result arrives, starting at the catalog's minimum
 * query duration. On each Intermission it waits the given recording intermission and resets the
 * producer's signature, so the next attempt works on newly appended audio. It then retries with
 * the suggested duration, or with the minimum if none is suggested.
 */
package com.sytavio.shazamkit.internal.session.streaming.recognition

import com.sytavio.shazamkit.internal.session.streaming.ingestion.SignatureProducer
import com.sytavio.shazamkit.internal.session.streaming.recognition.ProgressiveRecognitionResult.FinalResult
import com.sytavio.shazamkit.internal.session.streaming.recognition.ProgressiveRecognitionResult.Intermission
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import app.shazam.signature.QueryResult
import app.shazam.signature.QuerySignatureDurations

/**
 * Collects a match through [retryMatcher], starting at the minimum query duration of
 * [QuerySignatureDurations] and retrying after each [Intermission].
 */
internal class IntermissionAwareStreamingSessionMatcher(
    private val catalog: QuerySignatureDurations,
    private val retryMatcher: RetryMatcher,
    private val signatureProducer: SignatureProducer,
    private val dispatcher: CoroutineDispatcher,
) : StreamingSessionMatcher {

    override suspend fun collectMatch(): QueryResult = withContext(dispatcher) {
        val minimumQueryDurationMs = catalog.minimumQuerySignatureDurationInMs
        collectFinalResult(minimumQueryDurationMs, minimumQueryDurationMs)
    }

    /**
     * tailrec turns each retry into a loop step, so many intermissions do not grow the stack.
     */
    private tailrec suspend fun CoroutineScope.collectFinalResult(
        queryDurationMs: Long,
        defaultQueryDurationMs: Long,
    ): QueryResult {
        // Throws CancellationException once the caller is cancelled, which stops further attempts.
        ensureActive()

        return when (
            val result = retryMatcher.progressiveResult(queryDurationMs)
        ) {
            is Intermission -> {
                // The default stays the minimum across retries. Example: with a 3000 ms minimum, a
                // retryMs of 6000 retries at 6000 ms, while null retries at 3000 ms.
                val queryMs = result.retryMs ?: defaultQueryDurationMs
                delay(result.recordingIntermissionMs)
                signatureProducer.resetSignature()
                collectFinalResult(queryMs, defaultQueryDurationMs)
            }
            is FinalResult -> result.recognitionResult
        }
    }
}
