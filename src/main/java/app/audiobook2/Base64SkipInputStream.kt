/*
 * Wraps a stream in the platform Base64 decoder, reports an available count fixed at construction,
 * and adds a skip that loops until the requested decoded bytes are consumed or input ends.
 */
package app.audiobook2

import android.util.Base64
import android.util.Base64InputStream
import java.io.EOFException
import java.io.IOException
import java.io.InputStream

@Suppress("unused")
class Base64SkipInputStream(inputStream: InputStream) : Base64InputStream(inputStream, Base64.DEFAULT) {

    // Available byte count of the wrapped stream, captured once at creation.
    private var availableCount: Int

    init {
        availableCount = try {
            inputStream.available()
        } catch (e: IOException) {
            0
        }
    }

    // Returns the count captured at creation.
    override fun available(): Int {
        return availableCount
    }


    fun skipFully(bytes: Long) {
        var totalSkipped: Long = 0
        while (totalSkipped < bytes) {
            var skipped = skip(bytes - totalSkipped)
            // A zero skip triggers one read to tell end of input from a stall; EOFException
            // follows if bytes run out.
            if (skipped == 0L) {
                if (read() == -1) break
                skipped = 1L
            }
            totalSkipped += skipped
        }
        if (totalSkipped < bytes) {
            throw EOFException()
        }
    }
}
