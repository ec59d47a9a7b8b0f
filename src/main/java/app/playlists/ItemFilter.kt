package app.playlists

/**
 * Lightweight (item) -> Boolean predicate used to filter any List of type T. Passes every item
 * unless overridden.
 */
abstract class ItemFilter<T> : (T) -> Boolean {
    /**
     * Every item passes by default, so subclasses override this only to reject items.
     */
    override fun invoke(item: T): Boolean = true
}
