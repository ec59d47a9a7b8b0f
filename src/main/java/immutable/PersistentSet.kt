/*
 * A read-only set type that belongs to the persistent collection family.
 */
package immutable

interface PersistentSet<E> : Set<E>, PersistentCollection<E>
