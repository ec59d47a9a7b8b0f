package com.sytavio.sigx

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException

/**
 * Byte layout of a signature (big-endian): magic, sample rate, frame length in ms, audio
 * duration in ms, peak count, then per peak its frame index (int) and frequency in Hz (float).
 */
object SignatureFormat {
    const val FRAME_MS = 20
    private const val MAGIC = 0x53475831 // "SGX1"

    class Peak(val frame: Int, val hz: Float)

    class Decoded(val sampleRate: Int, val frameMs: Int, val durationMs: Int, val peaks: List<Peak>)

    fun encode(sampleRate: Int, durationMs: Int, peaks: List<Peak>): ByteArray {
        val bytes = ByteArrayOutputStream(20 + peaks.size * 8)
        DataOutputStream(bytes).use { out ->
            out.writeInt(MAGIC)
            out.writeInt(sampleRate)
            out.writeInt(FRAME_MS)
            out.writeInt(durationMs)
            out.writeInt(peaks.size)
            for (peak in peaks) {
                out.writeInt(peak.frame)
                out.writeFloat(peak.hz)
            }
        }
        return bytes.toByteArray()
    }

    /**
     * Throws IOException when the bytes are not a signature.
     */
    @Throws(IOException::class)
    fun decode(signature: ByteArray): Decoded {
        DataInputStream(ByteArrayInputStream(signature)).use { input ->
            if (signature.size < 20 || input.readInt() != MAGIC) throw IOException("Not a signature")
            val sampleRate = input.readInt()
            val frameMs = input.readInt()
            val durationMs = input.readInt()
            val count = input.readInt()
            if (frameMs <= 0 || count < 0 || signature.size != 20 + count * 8) throw IOException("Corrupt signature")
            val peaks = List(count) { Peak(input.readInt(), input.readFloat()) }
            return Decoded(sampleRate, frameMs, durationMs, peaks)
        }
    }
}
