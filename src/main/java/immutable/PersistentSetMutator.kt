/*
 * A persistent set whose add and remove return a PersistentSetMutator for callers to keep.
 */
package immutable

interface PersistentSetMutator<E> : PersistentSet<E>, PersistentCollection<E> {
    fun add(element: E): PersistentSetMutator<E>
    fun remove(element: E): PersistentSetMutator<E>
}
