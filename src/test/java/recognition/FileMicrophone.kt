/*
 * Parses a WAV file into its sample rate and raw PCM bytes, then feeds those bytes to
 * Robolectric's AudioRecord shadow one read at a time. The constructor walks the RIFF chunks once.
 * readInByteArray paces each read with a sleep and advances one position kept across reads, so
 * successive reads continue through the file in order.
 */
package recognition

import org.robolectric.shadows.ShadowAudioRecord
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * A 16-bit PCM WAV file on this machine in place of the microphone: AudioRecord reads its samples
 * at [speed] times real time (the sample rate the file was recorded at), then silence.
 * Install with ShadowAudioRecord.setSource(FileMicrophone(file)).
 */
class FileMicrophone(file: File, private val speed: Int = 1) : ShadowAudioRecord.AudioRecordSource {

    private val sampleRate: Int
    private val pcm: ByteArray
    private var position = 0

    init {
        val bytes = ByteBuffer.wrap(file.readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        // A RIFF/WAVE file starts with "RIFF" at bytes 0–3 and "WAVE" at 8–11, so anything shorter
        // than 12 bytes or with other tags is rejected.
        if (bytes.remaining() < 12 || String(bytes.array(), 0, 4) != "RIFF" || String(bytes.array(), 8, 4) != "WAVE") {
            throw IOException("$file is not a WAV file")
        }
        var offset = 12
        var rate = 0
        var data: ByteArray? = null
        while (offset + 8 <= bytes.limit() && data == null) {
            val id = String(bytes.array(), offset, 4)
            // Each chunk is a 4-byte id followed by a little-endian size. In "fmt " the sample
            // rate sits 4 bytes into the body, hence offset + 12. The loop stops at the first data
            // chunk, whose copy is cut at the file's end if its size runs past it.
            val size = bytes.getInt(offset + 4)
            when (id) {
                "fmt " -> rate = bytes.getInt(offset + 12)
                "data" -> data = bytes.array().copyOfRange(offset + 8, minOf(offset + 8 + size, bytes.limit()))
            }
            // Chunk bodies are padded to an even length, so a size of 17 advances 8 + 17 + 1 = 26
            // bytes.
            offset += 8 + size + size % 2
        }
        sampleRate = rate
        pcm = data ?: throw IOException("$file has no data")
    }

    override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
        // Paces reads at 2 bytes per sample divided by speed: 9600 bytes at 48 kHz is 4800
        // samples, 100 ms, or 50 ms at speed 2.
        Thread.sleep(sizeInBytes * 1000L / (sampleRate * 2L) / speed)
        val available = minOf(sizeInBytes, pcm.size - position).coerceAtLeast(0)
        System.arraycopy(pcm, position, audioData, offsetInBytes, available)
        // Past the end, the rest of the buffer is zeroed and the full size is still returned, so
        // the recorder keeps getting silence rather than an end of stream.
        audioData.fill(0, offsetInBytes + available, offsetInBytes + sizeInBytes)
        position += available
        return sizeInBytes
    }
}
