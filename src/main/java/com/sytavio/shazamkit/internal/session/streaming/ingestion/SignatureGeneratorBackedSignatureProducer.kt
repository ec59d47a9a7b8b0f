/*
 * Feeds audio chunks from a ring buffer reader into a signature generator on a worker thread of
 * the given executor. startProducingSignature positions the reader and starts a loop that appends
 * each chunk read until the generator's audio duration passes the catalog maximum; after that,
 * chunks are only logged. The generator object also serves as the lock shared by append, reset and
 * stop. stopProducingSignature shuts the executor down, so the loop ends either through the
 * running flag or through an interrupt.
 */
package com.sytavio.shazamkit.internal.session.streaming.ingestion

import com.sytavio.shazamkit.internal.log.ShazamKitLogger
import com.sytavio.shazamkit.internal.session.SigxBasedSignatureGenerator
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import app.shazam.signature.QuerySignatureDurations
import app.shazam.signature.Signature2

/**
 * The signature producer will pull audio samples from its [ringBufferReader] dependency.
 */
internal class SignatureGeneratorBackedSignatureProducer(
    private val executorService: ExecutorService,
    private val signatureGenerator: SigxBasedSignatureGenerator,
    private val ringBufferReader: RingBufferReader<AudioChunk>,
    private val catalog: QuerySignatureDurations,
) : SignatureProducer {

    /**
     * Held for the whole read loop, so at most one loop reads from the reader at a time.
     */
    private val mutex = Any()
    private val running = AtomicBoolean(false)

    // region SignatureProvider
    override val audioDurationMs: Long
        get() = signatureGenerator.getAudioDurationMs()

    override val signature: Signature2
        get() {
            return signatureGenerator.generateSignature()
        }
    // endregion

    // region SignatureProducer
    override fun resetSignature() {
        // Locking on the generator keeps a reset from landing between the loop's length check and
        // its append.
        synchronized(signatureGenerator) {
            signatureGenerator.reset()
        }
    }

    override fun startProducingSignature(fromOldest: Boolean) {
        // A new loop is only submitted while running is not already set.
        if (!running.get()) {
            running.set(true)
            executorService.submit {
                processBufferToSignature(fromOldest)
            }
        }
    }

    override fun stopProducingSignature() {
        synchronized(signatureGenerator) {
            // Running is cleared under the generator lock. The worker rechecks it under the same
            // lock, so it appends nothing once the generator has been shut down and reset.
            running.set(false)
            signatureGenerator.shutdown()
            signatureGenerator.reset()
            // shutdownNow interrupts the worker, which then leaves the loop through
            // Thread.interrupted or the InterruptedException catch. The executor accepts no tasks
            // afterwards.
            executorService.shutdownNow()
        }
    }
    // endregion

    private fun processBufferToSignature(fromOldest: Boolean) {
        synchronized(mutex) {
            // fromOldest chooses where reading begins: the oldest buffered data, or a position
            // relative to the latest.
            if (fromOldest) {
                ringBufferReader.seekOldest(1)
            } else {
                ringBufferReader.seekBackFromLatest(1L)
            }

            // Thread.interrupted clears the interrupt flag as it checks it.
            while (!Thread.interrupted() && running.get()) {
                try {
                    val chunk = ringBufferReader.read()
                    // Running is checked again here because stop may have run while read was in
                    // progress.
                    synchronized(signatureGenerator) { if (running.get()) {
                        if (currentSignatureHasNotExceededMaxLength()) {
                            signatureGenerator.append(chunk.data, chunk.meaningfulLengthInBytes, chunk.timestampInMs)
                        } else {
                            ShazamKitLogger.lazyLog {
                                "Signature Duration reached. Skipped AudioChunk with timestamp:${chunk.timestampInMs}"
                            }
                        }
                    } }
                } catch (e: InterruptedException) {
                    // An interrupt during reading ends the loop and releases the mutex for a later
                    // loop.
                    ShazamKitLogger.lazyLog {
                        "ShazamKit Core component interrupted while processing audio."
                    }
                    break
                }
            }
        }
    }

    private fun currentSignatureHasNotExceededMaxLength(): Boolean {
        // The comparison uses <=, so a chunk is still appended at exactly the maximum and can push
        // the duration past it. Example: with a 12000 ms maximum, a duration of 12000 appends, and
        // a duration of 12500 skips.
        return signatureGenerator.getAudioDurationMs() <= catalog.maximumQuerySignatureDurationInMs
    }
}
