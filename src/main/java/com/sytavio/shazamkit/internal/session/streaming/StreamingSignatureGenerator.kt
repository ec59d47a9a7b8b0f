package com.sytavio.shazamkit.internal.session.streaming

import app.shazam.signature.Signature2

/**
 * Accumulates appended audio; signatures can be awaited until enough audio exists, or taken
 * synchronously from what is there now.
 */
interface StreamingSignatureGenerator {

    /**
     * Generates a signature once at least [durationMs] of audio is available.
     */
    suspend fun generateSignatureWithAtLeastDurationMs(durationMs: Long): Signature2

    /**
     * Appends audio samples to the current signature.
     */
    fun append(pcmSamples: ByteArray, totalSamplesNum: Int, audioStartTimestamp: Long)

    /**
     * Generate signature from current state. Can be called synchronously.
     */
    fun generateSignature(): Signature2

    /**
     * Returns the duration of the audio in this signature generator
     */
    fun getAudioDurationMs(): Long
}
