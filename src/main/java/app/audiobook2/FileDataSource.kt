/*
 * Media3 data source that reads a local file path through a Base64SkipInputStream and reports byte
 * counts to transfer listeners. open creates the stream, skips to the requested position, and sets
 * bytesRemaining either from the spec length or from a scan that counts Base64 alphabet characters
 * in the file. read then caps each request by bytesRemaining and decrements it. close releases the
 * stream and, only when open had completed, ends the transfer.
 */
package app.audiobook2

import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.BaseDataSource
import android.net.Uri
import androidx.media3.datasource.DataSpec
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.IOException

@UnstableApi
class FileDataSource : BaseDataSource(false) {
    private var uri: Uri? = null
    private var inputStream: Base64SkipInputStream? = null
    private var bytesRemaining: Long = 0
    private var opened = false

    override fun open(dataSpec: DataSpec): Long = try {
        // A second open without a close returns the current remaining count and does not reopen or
        // seek.
        if (opened) bytesRemaining
        else {
            uri = dataSpec.uri
            openFile()
            seekTo(dataSpec)
            resolveLength(dataSpec)
            opened = true
            transferStarted(dataSpec)
            bytesRemaining
        }
    } catch (e: IOException) {
        throw DataSourceException(e)
    }

    override fun close() {
        uri = null
        try {
            inputStream?.close()
        } catch (e: IOException) {
            throw DataSourceException(e)
        } finally {
            inputStream = null
            // This guard keeps a close after a failed or missing open from ending a transfer that
            // never started.
            if (opened) {
                opened = false
                transferEnded()
            }
        }
    }

    override fun getUri(): Uri? = uri

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        if (readLength == 0) return 0
        if (bytesRemaining == 0L) return -1

        val availableRead = limitToRemaining(readLength)
        val read = try {
            inputStream!!.read(buffer, offset, availableRead)
        } catch (e: IOException) {
            throw DataSourceException(e)
        }

        return if (read == -1) {
            // End of stream while a known count remains means the file was shorter than promised,
            // so it is reported as an EOFException.
            if (bytesRemaining != -1L) throw DataSourceException(EOFException())
            -1
        } else {
            if (bytesRemaining != -1L) bytesRemaining -= read
            bytesTransferred(read)
            read
        }
    }

    private fun openFile() {
        val file = File(uri!!.path!!)
        inputStream = Base64SkipInputStream(FileInputStream(file))
    }

    private fun seekTo(dataSpec: DataSpec) {
        inputStream!!.skipFully(dataSpec.position)
    }

    private fun resolveLength(dataSpec: DataSpec) {
        if (dataSpec.length != -1L) {
            bytesRemaining = dataSpec.length
        } else {
            // available() is the stored (Base64-encoded) size; the length is the decoded bytes
            // past the start position.
            bytesRemaining = decodedLength(File(uri!!.path!!)) - dataSpec.position
        }
    }

    // Every 4 Base64 characters (line breaks and '=' padding not counted) decode to 3 bytes.
    private fun decodedLength(file: File): Long {
        var chars = 0L
        val buffer = ByteArray(8192)
        file.inputStream().use { input ->
            var n = input.read(buffer)
            while (n != -1) {
                for (i in 0 until n) {
                    if (buffer[i].toInt().toChar().let { it in 'A'..'Z' || it in 'a'..'z' || it in '0'..'9' || it == '+' || it == '/' }) chars++
                }
                n = input.read(buffer)
            }
        }
        // Integer division drops partial groups, so 10 counted characters give 30 / 4 = 7 bytes.
        return chars * 3 / 4
    }

    private fun limitToRemaining(requested: Int): Int {
        // -1 means unbounded, so the request passes through unchanged; otherwise a request of 8192
        // with 100 remaining reads at most 100.
        return if (bytesRemaining == -1L) requested
        else minOf(bytesRemaining, requested.toLong()).toInt()
    }
}
