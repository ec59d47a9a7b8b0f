/*
 * A snapshot that reads from a buffered source, opening one from a path when none is held, with
 * close and openSource guarded by the same lock.
 */
package app.snapshot

import app.util.closeQuietly
import java.io.File
import okio.BufferedSource
import okio.FileSystem
import okio.Path
import okio.buffer

internal class FileSnapshot(
    bufferedSource: BufferedSource,
    file: () -> File,
    override val metadata: Snapshot.Metadata?
) : Snapshot() {
    private var source: Path? = null
    private var bufferedSource: BufferedSource? = bufferedSource
    private var file: (() -> File)? = file
    private var closed = false
    val fileSystem: FileSystem
        get() = FileSystem.SYSTEM

    override fun close() {
        synchronized(this) {
            closed = true
            bufferedSource?.closeQuietly()
            // After the stream is closed quietly, the file at the path is deleted when one is set.
            source?.let { fileSystem.delete(it) }
        }
    }

    private fun checkNotClosed() {
        check(!closed) { "closed" }
    }


    override fun openSource(): BufferedSource {
        synchronized(this) {
            checkNotClosed()
            // Repeated calls return the same stream instead of opening a new one.
            bufferedSource?.let { return it }
            val buffer = fileSystem.source(source!!).buffer()
            bufferedSource = buffer

            return buffer
        }
    }
}
