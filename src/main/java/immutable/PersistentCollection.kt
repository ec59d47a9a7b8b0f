/*
 * A marker type that joins read-only Collection to the persistent collection family.
 */
package immutable

interface PersistentCollection<out E> : Collection<E>
