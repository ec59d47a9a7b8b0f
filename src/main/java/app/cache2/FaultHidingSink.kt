/*
 * Wraps a sink so that write, flush and close failures go to onError instead of being thrown.
 * After the first failure, later writes drop their bytes.
 */
package app.cache2

import java.io.IOException
import okio.Buffer
import okio.ForwardingSink
import okio.Sink

/** A sink that never throws IOExceptions, even if the underlying sink does. */
internal class FaultHidingSink(
  delegate: Sink,
  private val onError: (IOException) -> Unit
) : ForwardingSink(delegate) {
  private var hadError = false

  override fun close() {
    try {
      super.close()
    } catch (e: IOException) {
      hadError = true
      onError(e)
    }
  }

  override fun flush() {
    try {
      super.flush()
    } catch (e: IOException) {
      hadError = true
      onError(e)
    }
  }

  override fun write(source: Buffer, byteCount: Long) {
    if (hadError) {
      // Skipping still consumes byteCount bytes from the caller's buffer, as a real write would.
      source.skip(byteCount)
      return
    }
    try {
      super.write(source, byteCount)
    } catch (e: IOException) {
      hadError = true
      onError(e)
    }
  }
}
