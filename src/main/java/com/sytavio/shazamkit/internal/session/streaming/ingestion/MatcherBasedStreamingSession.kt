/*
 * Streams caller-supplied PCM audio into a ring buffer, from which a signature producer builds
 * query signatures that a matcher turns into recognition results. matchStream writes each chunk
 * into the next ring slot, publishes it and then asks the producer to start. recognitionResults
 * runs a loop that collects a match, filters it, emits it and resets the signature before waiting
 * for the next one. Alongside each result, a child job sends timeline-based delayed results, and
 * that job is cancelled when the next result arrives. create builds the generator, ring buffer,
 * producer and matcher in that order, and returns a Failure instead of throwing when setup fails.
 */
package com.sytavio.shazamkit.internal.session.streaming.ingestion

import app.shazam.signature.ErrorCode
import app.shazam.signature.InternalErrorException
import app.shazam.signature.MatchError
import app.shazam.signature.MatchException
import app.shazam.signature.QueryResult
import app.shazam.signature.QueryResult.Match2 as Match
import app.shazam.signature.QuerySignatureDurations
import app.shazam.signature.RecognitionStream
import app.shazam.signature.Result
import app.shazam.signature.SampleRate
import com.sytavio.shazamkit.internal.catalog.custom.LocalSearcher
import com.sytavio.shazamkit.internal.extensions.flattenMergeWith
import com.sytavio.shazamkit.internal.extensions.throwIfCancellationException
import com.sytavio.shazamkit.internal.injector.session.streaming.frequencyskew.FrequencySkewedMatchFilterInjector
import com.sytavio.shazamkit.internal.injector.session.streaming.ingestion.ArrayCopyUtilInjector
import com.sytavio.shazamkit.internal.injector.session.streaming.ingestion.SignatureProducerInjector
import com.sytavio.shazamkit.internal.injector.session.streaming.recognition.RetryMatcherInjector
import com.sytavio.shazamkit.internal.injector.session.streaming.recognition.StreamingSessionMatcherInjector
import com.sytavio.shazamkit.internal.injector.session.streaming.timerange.TimeRangedMatchFilterInjector
import com.sytavio.shazamkit.internal.injector.session.streaming.timerange.TimeRangesBasedTimelineFactoryInjector
import com.sytavio.shazamkit.internal.log.ShazamKitLogger
import com.sytavio.shazamkit.internal.session.SigxBasedSignatureGenerator
import com.sytavio.shazamkit.internal.session.streaming.recognition.StreamingSessionMatcher
import com.sytavio.shazamkit.internal.session.streaming.timerange.Timeline
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

internal class MatcherBasedStreamingSession(
    val catalog: QuerySignatureDurations,
    private val ringBuffer: RingBuffer<AudioChunk>,
    private val arrayCopyUtil: ArrayCopyUtil,
    private val signatureProducer: SignatureProducer,
    private val streamingSessionMatcher: StreamingSessionMatcher,
    private val timelineFactory: (Match) -> Timeline,
    private val filterTimeRangedMatch: (Match) -> Match,
    private val filterFrequencySkewedMatch: (Match) -> Match,
) : RecognitionStream {

    /**
     * Carries input errors from matchStream. tryEmit never suspends here: with one error already
     * buffered, later ones are dropped. Because the flow has no replay, errors emitted while
     * nobody collects recognitionResults are not kept.
     */
    private val inputErrorsFlow = MutableSharedFlow<QueryResult>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST,
    )

    /**
     * Only signature production is stopped; the ring buffer and matcher are left as they are.
     */
    fun finalize() {
        signatureProducer.stopProducingSignature()
    }

    override fun matchStream(audioData: ByteArray, length: Int, timestampInMs: Long) {
        // Only an empty array is rejected, and it is reported through the error flow rather than
        // thrown; a non-empty array with length 0 still claims and publishes a slot.
        if (audioData.isEmpty()) {
            inputErrorsFlow.tryEmit(QueryResult.Error(MatchException(MatchError.PROVIDED_EMPTY_AUDIO_DATA)))
            return
        }
        // next() claims a slot, and the finally block makes sure publish() follows every claim,
        // even when copying throws.
        val sequence = ringBuffer.next()
        try {
            ringBuffer[sequence].let {
                // Copies length bytes from the start of audioData into the slot's preallocated
                // array, whose size is audioRecordReadBufferSize from create, so length should not
                // exceed it.
                arrayCopyUtil.arrayCopy(
                    src = audioData,
                    srcPos = 0,
                    dest = it.data,
                    destPos = 0,
                    length = length,
                )
                // The slot's array is reused, so this records how many of its bytes belong to this
                // chunk.
                it.meaningfulLengthInBytes = length
                it.timestampInMs = timestampInMs
            }
        } catch (_: InterruptedException) {
            // Restores the interrupt flag so code further up can still see the interruption.
            Thread.currentThread().interrupt()
        } finally {
            ringBuffer.publish()
        }
        signatureProducer.startProducingSignature(false)
    }

    override fun recognitionResults(): Flow<QueryResult> {
        // Each call to recognitionResults gets its own holder for the current delayed-delivery
        // job.
        var delayedMetadataDelivery: Job? = null

        val progressiveResultsFlow = channelFlow<QueryResult> {
            // Gives way once before the first collectMatch, so cancellation can take effect before
            // any matching starts.
            yield()
            var matchResult: QueryResult = streamingSessionMatcher.collectMatch()
            while (true) {
                val currentResult = matchResult
                // Cancels the previous result's delayed delivery, so only the latest result's
                // timeline keeps sending.
                delayedMetadataDelivery?.cancel()
                // Launched inside the channelFlow scope, so delayed results go to the same
                // channel, and the flow does not complete while this job runs. The timeline is
                // built from the unfiltered result.
                delayedMetadataDelivery = launch {
                    when (val result = currentResult) {
                        is Match -> {
                            timelineFactory(result).delayedResults().collect {
                                ShazamKitLogger.lazyLog { "Delayed MatchResult" }
                                send(it)
                            }
                        }

                        else -> Unit
                    }
                }
                // A Match goes through the time-range filter and then the frequency-skew filter;
                // any other result is sent unchanged.
                matchResult.let {
                    if (it is Match) {
                        filterFrequencySkewedMatch(
                            filterTimeRangedMatch(it),
                        )
                    } else {
                        it
                    }
                }.run {
                    send(this)
                }
                // Clears the producer's signature before the next collectMatch.
                signatureProducer.resetSignature()
                yield() // Allow the current coroutine to get cancelled
                matchResult = streamingSessionMatcher.collectMatch()
            }
        }
        // Merges the input errors and the match results into the one flow that callers collect.
        return inputErrorsFlow.flattenMergeWith(progressiveResultsFlow)
    }

    companion object {
        private const val BYTES_PER_SAMPLE = 2
        private const val RING_BUFFER_LENGTH_IN_SECONDS = 3

        private fun calculateTotalRingBufferSize(
            sampleRate: Int,
            bufferLengthInSeconds: Int,
        ): Int {
            // For example, 48000 Hz gives 96000 bytes per second, times 3 seconds = 288000 bytes.
            val bytesPerSecond = sampleRate * BYTES_PER_SAMPLE
            return bytesPerSecond * bufferLengthInSeconds
        }

        /**
         * OutOfMemoryError maps to OUT_OF_MEMORY; any other throwable maps to
         * ERROR_LOADING_SHAZAM_CORE.
         */
        private fun mapToErrorType(e: Throwable) =
            if (e is OutOfMemoryError) ErrorCode.OUT_OF_MEMORY else ErrorCode.ERROR_LOADING_SHAZAM_CORE

        internal suspend fun create(
            catalog: QuerySignatureDurations,
            sampleRate: SampleRate,
            audioRecordReadBufferSize: Int,
        ): Result<InternalErrorException, RecognitionStream> {
            // Returns the generator's Failure unchanged, before any buffer is allocated.
            val signatureGenerator = SigxBasedSignatureGenerator.create(sampleRate).let {
                when (it) {
                    is Result.Failure -> return it
                    is Result.Success -> it.data
                }
            }

            val totalRingBufferSize =
                calculateTotalRingBufferSize(
                    sampleRate.value,
                    RING_BUFFER_LENGTH_IN_SECONDS,
                )
            val ringBuffer = try {
                withContext(Dispatchers.Default) {
                    // Capacity uses integer division: 288000 / 8192 gives 35 slots. A read buffer
                    // larger than the total gives 0. The allocation runs on Dispatchers.Default.
                    RingBuffer(
                        factory = { AudioChunk(audioRecordReadBufferSize) },
                        capacityInBuffer = totalRingBufferSize / audioRecordReadBufferSize,
                    )
                }
            } catch (error: Throwable) {
                // Rethrows cancellation so that a cancelled create is not reported as a load
                // error.
                error.throwIfCancellationException()
                return Result.Failure(InternalErrorException(mapToErrorType(error), error))
            }
            // Started before the reader and producer are built on top of it.
            ringBuffer.start()
            val signatureProducer = SignatureProducerInjector.signatureProducer(
                signatureGenerator,
                RingBufferReader(ringBuffer),
                catalog,
            )

            (catalog as? LocalSearcher)?.prepareForRecognition()

            // The matcher and its retry matcher share the same signature generator and producer as
            // the streaming path.
            val streamingSessionMatcher = StreamingSessionMatcherInjector.streamingSessionMatcher(
                catalog = catalog,
                retryMatcher = RetryMatcherInjector.retryMatcher(
                    signatureGenerator,
                    catalog,
                ),
                signatureProducer,
            )
            return Result.Success(
                MatcherBasedStreamingSession(
                    catalog = catalog,
                    ringBuffer = ringBuffer,
                    arrayCopyUtil = ArrayCopyUtilInjector.arrayCopyUtil(),
                    signatureProducer = signatureProducer,
                    streamingSessionMatcher = streamingSessionMatcher,
                    timelineFactory = TimeRangesBasedTimelineFactoryInjector.timeRangesBasedTimelineFactory(),
                    filterTimeRangedMatch = TimeRangedMatchFilterInjector.timeRangedMatchFilter(),
                    filterFrequencySkewedMatch = FrequencySkewedMatchFilterInjector.frequencySkewedMatchFilter(),
                ),
            )
        }
    }
}
