/*
 * Converts a byte count of audio into milliseconds at the given sample rate, counting each sample
 * as two bytes.
 */
package com.sytavio.shazamkit.internal.session

import app.shazam.signature.SampleRate2
import java.util.concurrent.TimeUnit

internal class AudioDurationCalculator(
    private val audioSampleRateInHz: SampleRate2,
) : (Int) -> Long {
    override fun invoke(byteCount: Int): Long {
        val byteToSampleRatio = 2

        val oneMillisecondInMs = TimeUnit.SECONDS.toMillis(1).toInt()

        val sampleAmount = byteCount / byteToSampleRatio
        val compute = sampleAmount * oneMillisecondInMs

        // Integer division truncates at each step. For example, 32000 bytes at 16000 Hz gives
        // 16000 samples, times 1000 is 16,000,000, and divided by 16000 is 1000 ms.
        return (compute / audioSampleRateInHz.value).toLong()
    }
}
