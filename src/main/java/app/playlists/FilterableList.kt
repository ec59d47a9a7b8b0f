package app.playlists

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A list with a filter and sort applied. The filtered/sorted projection is exposed
 * via [itemsFlow].
 */
open class FilterableList<T> {

    private var items: List<T> = emptyList()
    private var filter: ItemFilter<T> = PassAllFilter()
    private var sort: ItemComparator<T> = NoOpComparator()

    /** The current [items] after [filter] and [sort] are applied; null until the first publish. */
    val itemsFlow = MutableStateFlow<List<T>?>(null)

    /**
     * Inserts [item] at the index that [block] returns for a copy of the current list.
     */
    fun insertAt(item: T, block: List<T>.() -> Int) {
        // Works on a copy, so the list given to setItems is never changed.
        val updatedItems = items.toMutableList()
        // The index from block must be within 0..size; otherwise add throws
        // IndexOutOfBoundsException.
        updatedItems.add(updatedItems.block(), item)
        setItems(updatedItems)
    }

    fun remove(item: T) {
        val updatedItems = items.toMutableList()
        // Only the first equal element is removed. An absent item still republishes.
        updatedItems.remove(item)
        setItems(updatedItems)
    }

    fun size(): Int = items.size

    fun setFilter(filter: ItemFilter<T>) {
        this.filter = filter
        publishItems()
    }

    fun setSort(sort: ItemComparator<T>) {
        this.sort = sort
        publishItems()
    }

    fun setItems(list: List<T>) {
        this.items = list
        publishItems()
    }

    private fun publishItems() {
        var result = items
        // Filtering comes first, so sorting sees only the items that pass. sortedWith is stable,
        // so ties keep their order.
        result = result.filter(filter)
        result = result.sortedWith(sort)
        // tryEmit on a StateFlow never fails. A result equal to the current value is not emitted
        // again.
        itemsFlow.tryEmit(result)
    }
}
