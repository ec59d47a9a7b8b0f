/*
 * Factory functions that return empty persistent map, vector and set instances from their
 * implementations.
 */
package immutable

import lists.ListFactory
import maps.PersistentMapImpl
import sets.PersistentSetImpl

fun <K, V> persistentMapOf(): PersistentMap<K, V> = PersistentMapImpl.empty()

fun <E> persistentListOf(): PersistentVector<E> = ListFactory.empty()

fun <E> persistentSetOf(): PersistentSetMutator<E> = PersistentSetImpl.empty()
