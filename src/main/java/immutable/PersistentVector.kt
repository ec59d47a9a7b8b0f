/*
 * A persistent list type whose editing methods each return a PersistentVector instead of Unit or
 * Boolean, so callers must keep the returned vector.
 */
package immutable

interface PersistentVector<E> : PersistentList<E>, PersistentCollection<E> {
    fun removeAt(index: Int): PersistentVector<E>

    fun add(index: Int, element: E): PersistentVector<E>
    fun set(index: Int, element: E): PersistentVector<E>
    fun add(element: E): PersistentVector<E>
    fun addAll(elements: Collection<E>): PersistentVector<E>
    fun remove(element: E): PersistentVector<E>
    fun removeAll(elements: Collection<E>): PersistentVector<E>
    fun removeIf(predicate: (E) -> Boolean): PersistentVector<E>
    /**
     * Batched edits go through a MutableList builder, and build turns the result back into a
     * PersistentVector.
     */
    fun builder(): Builder<E>

    interface Builder<E> : MutableList<E> {
        fun build(): PersistentVector<E>
    }
}
