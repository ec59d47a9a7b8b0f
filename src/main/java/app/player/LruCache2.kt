package app.player

import java.util.LinkedHashMap

/**
 * This constructor turns access ordering on, so eviction follows least recent use and reads
 * refresh an entry.
 */
class LruCache2<K, V>(private val maxSize: Int) : LinkedHashMap<K?, V?>(maxSize, 0.75f, true) {

    override val entries: MutableSet<MutableMap.MutableEntry<K?, V?>>
        get() = super.entries

    override val keys: MutableSet<K?>
        get() = super.keys

    override val size: Int
        get() = super.size

    override val values: MutableCollection<V?>
        get() = super.values

    // Drops the eldest entry once more than maxSize entries are held.
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K?, V?>?): Boolean {
        return size > maxSize
    }
}
