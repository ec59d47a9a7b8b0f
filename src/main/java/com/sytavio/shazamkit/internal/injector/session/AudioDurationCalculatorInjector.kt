/*
 * Creates an AudioDurationCalculator bound to one sample rate and exposes it as an (Int) -> Long
 * function.
 */
package com.sytavio.shazamkit.internal.injector.session

import app.shazam.signature.SampleRate
import com.sytavio.shazamkit.internal.session.AudioDurationCalculator

internal object AudioDurationCalculatorInjector {
    fun audioDurationCalculator(audioSampleRateInHz: SampleRate): (Int) -> Long =
        AudioDurationCalculator(audioSampleRateInHz)
}
