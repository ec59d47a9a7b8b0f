/*
 * Turns 16-bit PCM into a signature made of spectral peaks. flow decodes samples into pending,
 * analyses each full window, stepping by hop, and keeps the tail for the next call; analyseFrame
 * picks each frame's strongest local peaks and interpolatedHz refines their frequencies. The
 * signature getter encodes all peaks with the duration from totalSamples. flow, reset and
 * signature throw IllegalStateException after close.
 */
package com.sytavio.sigx

import app.shazam.signature.SampleRate
import com.sytavio.sig.SigOptions
import com.sytavio.sig.SigType
import java.io.Closeable
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.ln

/**
 * Makes audio signatures from 16-bit little-endian mono PCM.
 *
 * The audio is cut into frames every [SignatureFormat.FRAME_MS] milliseconds (each frame spans
 * two hops, Hann-windowed); from each frame's spectrum the strongest local peaks between 100 Hz
 * and 5 kHz are kept. A signature is the list of these peaks (frame index, frequency in Hz), see
 * [SignatureFormat]; matching pairs up peaks (see com.sytavio.recognition.Searcher).
 * Pure JVM code, so no native library has to be loaded.
 */
class SigX(
    @Suppress("UNUSED_PARAMETER") type: SigType,
    sampleRate: SampleRate,
    @Suppress("UNUSED_PARAMETER") options: SigOptions,
) : Closeable {

    private val rate = sampleRate.value
    /**
     * With a rate of 16000 this is 320 samples, so each 640-sample window overlaps the next by
     * half.
     */
    private val hop = rate * SignatureFormat.FRAME_MS / 1000
    private val window = hop * 2
    /**
     * Smallest power of two not below window, as fft needs: window 640 gives highestOneBit(639) =
     * 512, shifted to 1024.
     */
    private val fftSize = Integer.highestOneBit(window - 1) shl 1
    private val hann = FloatArray(window) { (0.5 - 0.5 * cos(2.0 * PI * it / (window - 1))).toFloat() }
    /**
     * Keeps k - 1 and k + 1 inside magnitude for neighbour tests; at rate 16000, fftSize 1024 the
     * limits are 6 and 320.
     */
    private val minBin = (MIN_HZ * fftSize / rate).coerceAtLeast(1)
    private val maxBin = (MAX_HZ * fftSize / rate).coerceAtMost(fftSize / 2 - 2)
    /**
     * Scales with window length, 0.32 for 640 samples; a frame whose in-band bins all stay below
     * it yields no peaks.
     */
    private val absoluteFloor = window * ABSOLUTE_FLOOR_PER_SAMPLE

    private var pending = FloatArray(window * 4)
    private var pendingCount = 0
    private var frameIndex = 0
    private var totalSamples = 0L
    private val peaks = ArrayList<SignatureFormat.Peak>()
    private var closed = false

    private val re = DoubleArray(fftSize)
    private val im = DoubleArray(fftSize)
    private val magnitude = DoubleArray(fftSize / 2)

    /**
     * Seconds of audio this signature covers.
     */
    val sampleSeconds: Double
        @Synchronized get() = totalSamples.toDouble() / rate

    /**
     * The signature of all audio since creation or the last [reset].
     */
    val signature: ByteArray
        @Synchronized get() {
            check(!closed) { "SigX closed" }
            return SignatureFormat.encode(rate, (sampleSeconds * 1000).toInt(), peaks)
        }

    /**
     * Adds the first [sampleCount] samples (2 bytes each) of [pcm].
     */
    @Synchronized
    fun flow(pcm: ByteArray, sampleCount: Int) {
        check(!closed) { "SigX closed" }
        val count = minOf(sampleCount, pcm.size / 2)
        ensureCapacity(pendingCount + count)
        for (i in 0 until count) {
            // Low byte masked to 0..255, high byte kept signed: bytes 0x00, 0x80 give -32768,
            // scaled to -1.0.
            val sample = (pcm[2 * i].toInt() and 0xFF) or (pcm[2 * i + 1].toInt() shl 8)
            pending[pendingCount++] = sample / 32768f
        }
        totalSamples += count
        var start = 0
        // With 700 pending, window 640 and hop 320, one frame runs at 0 and the 380 samples from
        // 320 on wait.
        while (pendingCount - start >= window) {
            analyseFrame(start)
            start += hop
            frameIndex++
        }
        if (start > 0) {
            System.arraycopy(pending, start, pending, 0, pendingCount - start)
            pendingCount -= start
        }
    }

    @Synchronized
    fun reset() {
        check(!closed) { "SigX closed" }
        pendingCount = 0
        frameIndex = 0
        totalSamples = 0
        peaks.clear()
    }

    @Synchronized
    override fun close() {
        closed = true
        peaks.clear()
    }

    private fun ensureCapacity(size: Int) {
        if (size > pending.size) pending = pending.copyOf(maxOf(size, pending.size * 2))
    }

    private fun analyseFrame(start: Int) {
        // Zeroing both arrays pads past window and clears the last frame's in-place results.
        re.fill(0.0)
        im.fill(0.0)
        for (i in 0 until window) re[i] = (pending[start + i] * hann[i]).toDouble()
        fft(re, im)
        var frameMax = 0.0
        for (k in 0 until fftSize / 2) {
            magnitude[k] = kotlin.math.sqrt(re[k] * re[k] + im[k] * im[k])
            // frameMax looks only inside the band, so strong bins outside it do not raise the
            // relative threshold.
            if (k in minBin..maxBin && magnitude[k] > frameMax) frameMax = magnitude[k]
        }
        val threshold = maxOf(absoluteFloor, frameMax * RELATIVE_FLOOR)
        val candidates = ArrayList<Pair<Int, Double>>()
        for (k in minBin..maxBin) {
            val m = magnitude[k]
            // Strictly above the left neighbour and at least the right one, so of two equal
            // adjacent bins only the left counts.
            if (m > threshold && m > magnitude[k - 1] && m >= magnitude[k + 1]) candidates.add(k to m)
        }
        // Only the three strongest candidates are kept, each tagged with the current frameIndex.
        candidates.sortByDescending { it.second }
        for ((k, _) in candidates.take(MAX_PEAKS_PER_FRAME)) {
            peaks.add(SignatureFormat.Peak(frameIndex, interpolatedHz(k)))
        }
    }

    /**
     * Parabolic interpolation over the log magnitudes around bin [k].
     */
    private fun interpolatedHz(k: Int): Float {
        val a = ln(magnitude[k - 1] + TINY)
        val b = ln(magnitude[k] + TINY)
        val c = ln(magnitude[k + 1] + TINY)
        // At a peak b is above a and not below c, so the denominator is negative and delta stays
        // within -0.5..0.5.
        val denominator = a - 2 * b + c
        val delta = if (denominator == 0.0) 0.0 else 0.5 * (a - c) / denominator
        // With delta 0, bin 64 at rate 16000 and fftSize 1024 gives 64 * 16000 / 1024 = 1000 Hz.
        return ((k + delta) * rate / fftSize).toFloat()
    }

    /**
     * In-place radix-2 transform: bit-reversal reorder, then butterflies over blocks of 2, 4, up
     * to n, which must be a power of two.
     */
    private fun fft(re: DoubleArray, im: DoubleArray) {
        val n = re.size
        var j = 0
        // j follows the bit-reversed index of i; swapping only when i < j exchanges each pair
        // once.
        for (i in 1 until n) {
            var bit = n shr 1
            while (j and bit != 0) {
                j = j xor bit
                bit = bit shr 1
            }
            j = j xor bit
            if (i < j) {
                val tr = re[i]; re[i] = re[j]; re[j] = tr
                val ti = im[i]; im[i] = im[j]; im[j] = ti
            }
        }
        var length = 2
        while (length <= n) {
            val angle = -2 * PI / length
            val wRe = cos(angle)
            val wIm = kotlin.math.sin(angle)
            var i = 0
            while (i < n) {
                var curRe = 1.0
                var curIm = 0.0
                for (k in 0 until length / 2) {
                    val uRe = re[i + k]
                    val uIm = im[i + k]
                    val vRe = re[i + k + length / 2] * curRe - im[i + k + length / 2] * curIm
                    val vIm = re[i + k + length / 2] * curIm + im[i + k + length / 2] * curRe
                    re[i + k] = uRe + vRe
                    im[i + k] = uIm + vIm
                    re[i + k + length / 2] = uRe - vRe
                    im[i + k + length / 2] = uIm - vIm
                    val nextRe = curRe * wRe - curIm * wIm
                    curIm = curRe * wIm + curIm * wRe
                    curRe = nextRe
                }
                i += length
            }
            length = length shl 1
        }
    }

    companion object {
        private const val MIN_HZ = 100
        private const val MAX_HZ = 5_000
        private const val MAX_PEAKS_PER_FRAME = 3
        private const val RELATIVE_FLOOR = 0.1
        private const val ABSOLUTE_FLOOR_PER_SAMPLE = 0.0005
        private const val TINY = 1e-12

        /**
         * Native libraries the core needs; none, it runs on the JVM.
         */
        val libToLoad: List<String> = emptyList()

        fun isLoaded(): Boolean = true
    }
}
