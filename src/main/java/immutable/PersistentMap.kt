/*
 * A read-only map type whose builder gives a MutableMap that builds back into a PersistentMap.
 */
package immutable

interface PersistentMap<K, V> : Map<K, V> {
    fun builder(): Builder<K, V>
    interface Builder<K, V> : MutableMap<K, V> {
        fun build(): PersistentMap<K, V>
    }
}
