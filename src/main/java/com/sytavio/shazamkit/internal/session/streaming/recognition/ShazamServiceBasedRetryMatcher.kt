package com.sytavio.shazamkit.internal.session.streaming.recognition

import app.shazam.signature.MatchException
import app.shazam.signature.QueryResult
import app.shazam.signature.QuerySignatureDurations
import app.shazam.signature.Result
import app.shazam.signature.Signature
import com.sytavio.shazamkit.internal.catalog.RecognitionUseCase
import com.sytavio.shazamkit.internal.catalog.TagId
import com.sytavio.shazamkit.internal.catalog.TagIdGenerator
import com.sytavio.shazamkit.internal.catalog.model.RecognitionError
import com.sytavio.shazamkit.internal.catalog.model.RecognitionResult
import com.sytavio.shazamkit.internal.log.ShazamKitLogger
import com.sytavio.shazamkit.internal.session.streaming.StreamingSignatureGenerator

/**
 * A matcher that uses Shazam's service to match signatures, by introducing extra waits
 * between progressively longer signatures. The extra waits are controlled by the server,
 * so this matcher asks Shazam's service for how long to wait between each signature request.
 * There is a top on how long we're allowed to wait between signature requests, as provided by
 * our Product catalog.
 */
internal class ShazamServiceBasedRetryMatcher(
    private val signatureGenerator: StreamingSignatureGenerator,
    private val recognitionUseCase: RecognitionUseCase,
    private val mapResponseToMatchResult: (RecognitionResult, Signature) -> QueryResult,
    private val mapRecognitionErrorToShazamKitMatchException: (RecognitionError) -> MatchException,
    private val tagIdGenerator: TagIdGenerator,
    private val catalog: QuerySignatureDurations
) : RetryMatcher {

    /**
     * Whether we're allowed to try again, based on [recognitionResult] and [waitedMs]
     * and if [recognitionResult] is successful, for how long we're advised to wait till we
     * ask for a longer signature.
     */
    private fun canRetryWaitingAtLeast(
        waitedMs: Long,
        recognitionResult: Result<RecognitionError, RecognitionResult>
    ): Pair<Boolean, Long> {
        // A success always allows another round, so only a failure can end the loop here. Whether
        // a success actually leads to a new request is decided by shouldTryAgain.
        return when (recognitionResult) {
            is Result.Failure -> {
                ShazamKitLogger.lazyLog { "Request failed: ${recognitionResult.reason}" }
                canWaitLonger(waitedMs, recognitionResult.reason)
            }
            is Result.Success -> {
                // A missing retryMs becomes 0, which shouldTryAgain treats as no retry.
                true to (recognitionResult.data.retryMs ?: 0L)
            }
        }
    }

    /**
     * Whether we're allowed to wait longer since our last try.
     * If we are, the second value of the returning pair is for how long we'll be expecting
     * a signature of.
     */
    private fun canWaitLonger(waitedMs: Long, recognitionError: RecognitionError): Pair<Boolean, Long> {
        // A recoverable failure jumps straight to the catalog maximum instead of growing step by
        // step. The next call then passes that maximum as waitedMs, so a second recoverable
        // failure stops retrying. For example, with a 12000 ms maximum, a failure at 3000 ms
        // retries at 12000 ms, and a failure at 12000 ms ends the loop.
        return if (recognitionError.isRecoverable && waitedMs < catalog.maximumQuerySignatureDurationInMs) {
            true to catalog.maximumQuerySignatureDurationInMs
        } else {
            false to 0L
        }
    }

    /**
     * Whether [this] is positive, i.e. exists and greater than zero.
     */
    private fun Long?.isPositive(): Boolean {
        return this != null && this > 0
    }

    private fun logFinalResult(recognitionResult: QueryResult) {
        ShazamKitLogger.lazyLog {
            "Recognition terminated with " + when (recognitionResult) {
                is QueryResult.Match2 -> "Match: "
                    .plus(recognitionResult.matchedMediaItems.joinToString(",") { it.title.orEmpty() })
                is QueryResult.NoMatch -> "No Match"
                is QueryResult.Error -> "Error"
            } + "."
        }
    }

    private suspend fun recognizeProgressively(
        minimumDurationMs: Long,
        id: TagId,
    ): Pair<Result<RecognitionError, RecognitionResult>, Signature> {
        var waitedForAudio = minimumDurationMs

        ShazamKitLogger.lazyLog { "Waiting for at least ${waitedForAudio}ms of audio." }
        var signature = signatureGenerator.generateSignatureWithAtLeastDurationMs(waitedForAudio)
        while (true) {
            ShazamKitLogger.lazyLog { "Request with a signature of ${signature.durationInMs}ms." }
            val recognitionResult = recognitionUseCase.recognize(signature, id)
            val (canRetry, retryMs) = canRetryWaitingAtLeast(waitedForAudio, recognitionResult)
            if (!canRetry) {
                return recognitionResult to signature
            } else {
                // retryMs becomes the next minimum signature length; it is not added to the
                // previous wait.
                waitedForAudio = retryMs
                if (!recognitionResult.shouldTryAgain()) {
                    return recognitionResult to signature
                } else {
                    ShazamKitLogger.lazyLog { "Waiting for at least ${waitedForAudio}ms of audio." }
                    signature = signatureGenerator.generateSignatureWithAtLeastDurationMs(waitedForAudio)
                }
            }
        }
    }

    /**
     * Whether this result indicates that we should try again.
     */
    private fun Result<RecognitionError, RecognitionResult>.shouldTryAgain(): Boolean = when (this) {
        is Result.Failure -> {
            reason.isRecoverable
        }
        is Result.Success -> {
            data
                .run {
                    // Retry only with no intermission, a positive retryMs and no matches. Any
                    // match or pause ends the loop so progressiveResult can report it.
                    recordingIntermissionInSeconds == 0 && retryMs.isPositive() && matches.isEmpty()
                }
        }
    }

    override suspend fun progressiveResult(
        minimumDurationMs: Long,
    ): ProgressiveRecognitionResult {
        // Every request in this progressive recognition shares one tag id.
        val id = tagIdGenerator.generate()
        val (recognitionResult, finalSignature) = recognizeProgressively(minimumDurationMs, id)
        return when (recognitionResult) {
            is Result.Failure -> {
                val matchResult = QueryResult.Error(
                    mapRecognitionErrorToShazamKitMatchException(recognitionResult.reason),
                    finalSignature
                )
                logFinalResult(matchResult)
                ProgressiveRecognitionResult.FinalResult(matchResult)
            }
            is Result.Success -> {
                with(recognitionResult.data) {
                    // An intermission of zero means the last response is final. Otherwise the
                    // caller is told to pause and also receives retryMs.
                    if (recordingIntermissionInSeconds == 0) {
                        mapResponseToMatchResult(this, finalSignature)
                            .also { logFinalResult(it) }
                            .run(ProgressiveRecognitionResult::FinalResult)
                    } else {
                        // Int seconds times a Long constant gives Long milliseconds, e.g. 5 s
                        // becomes 5000 ms.
                        val intermissionDurationInMs = recordingIntermissionInSeconds * MILLIS_IN_A_SECOND
                        ShazamKitLogger.lazyLog { "Recognition paused for ${intermissionDurationInMs}ms." }
                        ProgressiveRecognitionResult.Intermission(
                            intermissionDurationInMs,
                            retryMs
                        )
                    }
                }
            }
        }
    }

    private companion object {
        const val MILLIS_IN_A_SECOND = 1_000L
    }
}
