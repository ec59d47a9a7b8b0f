package app.cache2

import okio.FileSystem
import okio.Path

/**
 * A cache that stores its entries on a [FileSystem]. Each entry has a metadata file and a data
 * file.
 *
 * Use [Cache.openSnapshot] to read a key's entry and [Cache.edit] to create or update an entry.
 */
interface Cache {
  /**
   * A snapshot exposes both files of one entry and must be closed after reading.
   */
  interface Snapshot {
    /** Returns the metadata file of the entry. */
    val metadata: Path

    /** Returns the data file of the entry. */
    val data: Path

    /**
     * Returns a new [Editor] to edit the entry referenced by this snapshot, or `null` if none can
     * be opened.
     */
    fun edit(): Editor?

    /** Always close the returned snapshot. */
    fun close()
  }

  /**
   * An editor exposes the same two paths while an edit of the entry is open, and can hand back a
   * snapshot of it.
   */
  interface Editor {
    /** Returns the metadata file of the entry. */
    val metadata: Path

    /** Returns the data file of the entry. */
    val data: Path

    /** Returns a [Snapshot] of the entry, or `null` if none can be opened. */
    val snapshot: Snapshot?

    /** Aborts this edit. */
    fun abort()
  }

  /** The file system on which this cache stores its data. */
  val fileSystem: FileSystem

  /**
   * Returns a new [Editor] to edit the entry referenced by [key], or `null` if none can be
   * opened.
   */
  fun edit(key: String): Editor?

  /**
   * Returns a new [Snapshot] to read the value held by [key], or `null` if there is none.
   */
  fun openSnapshot(key: String): Snapshot?
}
