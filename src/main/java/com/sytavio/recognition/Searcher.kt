package com.sytavio.recognition

import com.sytavio.sigx.SignatureFormat
import java.io.Closeable
import java.io.IOException
import kotlin.math.roundToInt

/**
 * Finds which of a set of reference signatures a query signature was cut from.
 *
 * Peaks are paired into hashes (first frequency, second frequency, frame distance); every hash a
 * query shares with a reference votes for the time shift between the two. The reference whose
 * shift collects the most votes wins, if the votes are enough not to be chance.
 */
class Searcher(signatures: Array<ByteArray>, private val density: Density) : Closeable {

    /**
     * How many later peaks each peak is paired with.
     */
    enum class Density(val fanOut: Int) {
        High(6),
    }

    /**
     * [id] is the index of the matched reference; [offset_seconds] where in it the query
     * starts; the skews are 0 since queries are compared at normal speed and pitch.
     */
    class Result(
        val id: Long,
        val tskew: Float,
        val fskew: Float,
        @Suppress("PropertyName") val offset_seconds: Float,
    )

    private class Reference(val frameMs: Int)

    private val references = ArrayList<Reference>()

    /**
     * hash -> packed (reference index, anchor frame).
     */
    private var index: HashMap<Int, MutableList<Long>>? = HashMap()

    init {
        signatures.forEachIndexed { referenceIndex, bytes ->
            val decoded = runCatching { SignatureFormat.decode(bytes) }.getOrNull()
            references.add(Reference(decoded?.frameMs ?: SignatureFormat.FRAME_MS))
            decoded?.let { signature ->
                hashes(signature.peaks).forEach { (hash, anchorFrame) ->
                    index!!.getOrPut(hash) { ArrayList() }
                        .add((referenceIndex.toLong() shl 32) or (anchorFrame.toLong() and 0xFFFFFFFFL))
                }
            }
        }
    }

    /**
     * Null when nothing matches well enough. Throws IOException for bytes that are no signature.
     */
    @Throws(IOException::class)
    fun search(query: ByteArray): Result? {
        val lookup = checkNotNull(index) { "Searcher closed" }
        val decoded = SignatureFormat.decode(query)
        val queryHashes = hashes(decoded.peaks)
        if (queryHashes.isEmpty()) return null

        val votes = HashMap<Long, Int>()
        for ((hash, queryFrame) in queryHashes) {
            val hits = lookup[hash] ?: continue
            for (packed in hits) {
                val referenceIndex = (packed ushr 32).toInt()
                val shift = packed.toInt() - queryFrame
                val key = (referenceIndex.toLong() shl 32) or (shift.toLong() + SHIFT_BIAS)
                votes[key] = (votes[key] ?: 0) + 1
            }
        }

        // Frames of query and reference need not line up exactly, so neighbouring shifts count.
        val scores = votes.keys.associateWith { key -> (votes[key - 1] ?: 0) + votes.getValue(key) + (votes[key + 1] ?: 0) }
        val (winner, bestScore) = scores.maxByOrNull { it.value } ?: return null
        // Chance agreement spreads over many shifts; a real match stands far above every shift
        // but its own neighbourhood.
        val runnerUp = scores.filterKeys { key -> key ushr 32 != winner ushr 32 || kotlin.math.abs(key - winner) > NEIGHBOURHOOD }
            .values.maxOrNull() ?: 0
        if (bestScore < MIN_SCORE || bestScore < runnerUp * MIN_LEAD) return null

        val referenceIndex = (winner ushr 32).toInt()
        val shiftFrames = ((winner and 0xFFFFFFFFL) - SHIFT_BIAS).toInt()
        val offsetSeconds = shiftFrames * references[referenceIndex].frameMs / 1000f
        return Result(referenceIndex.toLong(), 0f, 0f, offsetSeconds)
    }

    override fun close() {
        index = null
    }

    private fun quantize(hz: Float): Int = (hz / HZ_PER_STEP).roundToInt().coerceIn(0, 0xFFF)

    /**
     * Pairs of (hash, anchor frame); peaks come ordered by frame.
     */
    private fun hashes(peaks: List<SignatureFormat.Peak>): List<Pair<Int, Int>> {
        val result = ArrayList<Pair<Int, Int>>()
        for (i in peaks.indices) {
            val anchor = peaks[i]
            var paired = 0
            var j = i + 1
            while (j < peaks.size && paired < density.fanOut) {
                val distance = peaks[j].frame - anchor.frame
                if (distance > MAX_FRAME_DISTANCE) break
                if (distance > 0) {
                    val hash = (quantize(anchor.hz) shl 18) or (quantize(peaks[j].hz) shl 6) or distance
                    result.add(hash to anchor.frame)
                    paired++
                }
                j++
            }
        }
        return result
    }

    companion object {
        private const val HZ_PER_STEP = 20f
        private const val MAX_FRAME_DISTANCE = 63
        private const val MIN_SCORE = 12
        private const val MIN_LEAD = 4
        private const val NEIGHBOURHOOD = 15
        private const val SHIFT_BIAS = 0x80000000L

        /**
         * The searcher runs on the JVM, so it is always loaded.
         */
        fun isLoaded(): Boolean = true
    }
}
