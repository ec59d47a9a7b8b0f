/*
 * Builds a SubList view over the given range of a persistent list.
 */
package immutable

internal fun <E> subList(
    list: PersistentList<E>,
    fromIndex: Int,
    toIndex: Int
): PersistentList<E> {
    return PersistentList.SubList(list, fromIndex, toIndex)
}
