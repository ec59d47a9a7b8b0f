/*
 * A read-only persistent list type. Its SubList views a range of a backing list by offset and
 * fixes its size at construction.
 */
package immutable

import checks.IndexChecks

interface PersistentList<out E>: List<E>, PersistentCollection<E> {
    class SubList<E>(
        private val list: PersistentList<E>,
        private val fromIndex: Int,
        private val toIndex: Int
    ) : AbstractList<E>(), PersistentList<E> {
        private var _size: Int

        init { // Initializer for size, to ensure it is set exactly once after above arguments.
            IndexChecks.checkRange(fromIndex, toIndex, list.size)
            _size = toIndex - fromIndex
        }

        override val size: Int
            get() = _size

        override fun subList(fromIndex: Int, toIndex: Int): PersistentList<E> {
            IndexChecks.checkRange(fromIndex, toIndex, size)
            // Offsets are added to this view's start, so a view of 2..8 asked for subList(1, 3)
            // maps to 3..5 of the same backing list.
            return SubList(list, this.fromIndex + fromIndex, this.fromIndex + toIndex)
        }

        override fun get(index: Int): E {
            IndexChecks.checkIndex(index, size)
            return list[fromIndex + index]
        }
    }
}
