/*
 * Wraps a native SigX progressive signature engine as a streaming signature generator. `append`
 * feeds 16-bit PCM samples to SigX and adds their duration to a state flow, and the suspend
 * variant of `generateSignature` waits on that flow until enough audio has arrived. The first
 * chunk's capture time anchors the offset timestamp on each signature. `reset` and `shutdown`
 * clear that anchor and the duration total, and `create` loads the native libraries and builds an
 * instance on the default dispatcher.
 */
package com.sytavio.shazamkit.internal.session

import app.shazam.signature.ErrorCode
import app.shazam.signature.InternalErrorException
import app.shazam.signature.Result
import app.shazam.signature.SampleRate2
import app.shazam.signature.Signature2
import com.sytavio.shazamkit.internal.OffsetTimestamp
import com.sytavio.shazamkit.internal.TimeProvider
import com.sytavio.shazamkit.internal.TimeProviderBasedOffsetTimestamp
import com.sytavio.shazamkit.internal.injector.TimeProviderInjector
import com.sytavio.shazamkit.internal.injector.session.AudioDurationCalculatorInjector
import com.sytavio.shazamkit.internal.log.ShazamKitLogger
import com.sytavio.shazamkit.internal.session.streaming.StreamingSignatureGenerator
import app.shazam.signature.SampleRate
import com.sytavio.sig.SigOptions
import com.sytavio.sig.SigType
import com.sytavio.sigx.SigX
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * [StreamingSignatureGenerator] based on [SigX]
 */
internal class SigxBasedSignatureGenerator(
    private val sigX: SigX,
    private val calculateAudioDurationFromByteLength: (Int) -> Long,
    private val timeProvider: TimeProvider,
) : StreamingSignatureGenerator {

    /**
     * Zero means no chunk seen yet; `reset` and `shutdown` set it back to zero.
     */
    private var firstFlowedChunkTimestamp: Long = 0L

    private var isShutdown: Boolean = false

    /**
     * Rebuilt on every read, so each signature gets the anchor current at generation time.
     */
    private val offsetTimestamp: OffsetTimestamp
        get() = TimeProviderBasedOffsetTimestamp(timeProvider, firstFlowedChunkTimestamp)

    /**
     * Running total in ms of all appended audio.
     */
    private val audioDurationFlow = MutableStateFlow(0L)

    @Synchronized
    override fun append(audioData: ByteArray, byteCount: Int, audioCaptureTimestampMs: Long) {

        // Only the first chunk after creation, `reset` or `shutdown` sets the anchor.
        if (firstFlowedChunkTimestamp == 0L) {
            firstFlowedChunkTimestamp = audioCaptureTimestampMs
        }

        // SigX takes a sample count, and each 16-bit sample is two bytes, so 4096 bytes give 2048
        // samples.
        sigX.flow(audioData, byteCount / ENCODING_PCM_16BIT_BYTE_ALLOCATION)
        val audioTotalDurationMs = calculateAudioDurationFromByteLength(byteCount)
        // This read-add-emit is kept whole by `@Synchronized`, so concurrent appends add up
        // correctly.
        audioDurationFlow.tryEmit(audioDurationFlow.value + audioTotalDurationMs)
    }

    fun finalize() = sigX.close()

    override fun generateSignature(): Signature2 {
        return try {
            // The duration comes from SigX's own sample length, so 3.2 s gives 3200 ms, not the
            // flow total.
            Signature2(
                sigX.signature,
                (sigX.sampleSeconds * 1000).toLong(),
                offsetTimestamp
            )
        } catch (e: Exception) {
            ShazamKitLogger.lazyLog { "Signature generation error $e" }
            // On error an empty, zero-length signature is returned instead of throwing.
            Signature2(ByteArray(0), 0L, offsetTimestamp)
        }
    }

    /**
     * Strictly greater: asking for 3000 ms resumes only once the total passes 3000, and at once if
     * it already has.
     */
    override suspend fun generateSignatureWithAtLeastDurationMs(durationMs: Long) =
        audioDurationFlow
            .first { it > durationMs }
            .let { generateSignature() }

    override fun getAudioDurationMs(): Long = audioDurationFlow.value

    @Synchronized
    internal fun reset() {
        try {
            sigX.reset()
            // Cleared only when the native reset succeeds, while the anchor and duration below are
            // cleared either way.
            isShutdown = false
        } catch (e: Exception) {
            ShazamKitLogger.lazyLog { "Unable to reset ShazamKit Core component." }
        }

        firstFlowedChunkTimestamp = 0L
        audioDurationFlow.tryEmit(0L)
    }

    @Synchronized
    internal fun shutdown() {
        // Unlike `reset`, this leaves SigX's accumulated state untouched.
        isShutdown = true
        firstFlowedChunkTimestamp = 0L
        audioDurationFlow.tryEmit(0L)
    }

    companion object {
        /**
         * Initialization of SigX
         */
        internal suspend fun create(audioSampleRateInHz: SampleRate2): Result<InternalErrorException, SigxBasedSignatureGenerator> =
            withContext(Dispatchers.Default) {
                // Any throwable from library loading or construction becomes a Failure with
                // `ERROR_LOADING_SHAZAM_CORE`.
                runCatching { prepareSigX(audioSampleRateInHz) }
                    .map { sigX ->
                        val audioDurationCalculator =
                            AudioDurationCalculatorInjector.audioDurationCalculator(audioSampleRateInHz)
                        SigxBasedSignatureGenerator(
                            sigX,
                            audioDurationCalculator,
                            TimeProviderInjector.timeProvider()
                        )
                    }.fold(
                        onSuccess = { Result.Success(it) },
                        onFailure = { throwable ->
                            Result.Failure(
                                InternalErrorException(ErrorCode.ERROR_LOADING_SHAZAM_CORE, throwable)
                            )
                        }
                    )
            }

        const val ENCODING_PCM_16BIT_BYTE_ALLOCATION = 2

        private fun prepareSigX(audioSampleRateInHz: SampleRate2): SigX {
            if (!SigX.isLoaded()) SigX.libToLoad.forEach(System::loadLibrary)
            return SigX(SigType.PROGRESSIVE, SampleRate.fromInt(audioSampleRateInHz.value), SigOptions.NORMAL)
        }
    }
}
