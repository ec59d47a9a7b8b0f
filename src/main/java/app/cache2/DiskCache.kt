/*
 * Adapts a DiskLruCache to the Cache interface by hashing each caller key with SHA-256 before
 * lookup and wrapping the returned editors and snapshots so callers see only Cache types. Each
 * entry's metadata is file index 0 and its data is file index 1, and the wrappers let a snapshot
 * open an editor and an editor hand back a snapshot.
 */
package app.cache2

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

/** A disk cache implementation that wraps [DiskLruCache]. */
internal class DiskCache(
  val maxSize: Long,
  val directory: Path,
  override val fileSystem: FileSystem,
  dispatcher: CoroutineDispatcher,
) : Cache {
  private val cache = DiskLruCache(fileSystem, directory, dispatcher, maxSize, 1, 2)

  /** Returns a stable hash code for a key. */
  private fun hashKey(key: String) =
    key.encodeUtf8().sha256().hex()

  override fun edit(key: String): Cache.Editor? {
    // A null from DiskLruCache.edit passes straight through, so no wrapper is created.
    return cache.edit(hashKey(key))?.let { EditorImpl(it) }
  }

  override fun openSnapshot(key: String): Cache.Snapshot? {
    return cache[hashKey(key)]?.let { SnapshotImpl(it) }
  }

  companion object {}

  private class EditorImpl(private val editor: DiskLruCache.Editor) : Cache.Editor {
    override fun abort() {
      editor.abort()
    }

    override val snapshot: Cache.Snapshot?
      get() = editor.snapshot()?.let { SnapshotImpl(it) }

    override val data: Path
      get() = editor.file(1)

    override val metadata: Path
      get() = editor.file(0)
  }

  private class SnapshotImpl(private val snapshot: DiskLruCache.Snapshot) : Cache.Snapshot {
    override fun edit(): Cache.Editor? {
      return snapshot.edit()?.let { EditorImpl(it) }
    }

    override fun close() {
      snapshot.close()
    }

    override val data: Path
      get() = snapshot.file(1)

    override val metadata: Path
      get() = snapshot.file(0)
  }
}
