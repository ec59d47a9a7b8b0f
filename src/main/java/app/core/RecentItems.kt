/*
 * Tracks items with the most recent first, capped at capacity; adding an item again moves it to
 * the front, and overflow drops the oldest item from the tail.
 */
package app.core

class RecentItems<T>(private val capacity: Int) {
    private val items = ArrayDeque<T>(capacity)

    fun add(item: T?) {
        if (item == null) return
        if (items.contains(item)) {
            items.remove(item)
        }
        items.addFirst(item)
        if (items.size > capacity) {
            items.removeLast()
        }
    }

    fun addAll(elements: Collection<T>) {
        if (elements.size >= capacity) {
            items.clear()
            items.addAll(elements.take(capacity))
        } else {
            // The batch goes ahead of the existing items and the tail is trimmed: with capacity 3,
            // [a,b] plus [c,d] gives [c,d,a,b], then [c,d,a].
            items.addAll(0, elements)
            repeat((items.size - capacity).takeIf { it > 0 } ?: 0) {
                items.removeLast()
            }
        }
    }

    fun clear() {
        items.clear()
    }

    fun remove(item: T?) {
        if (item == null) return
        items.remove(item)
    }

    fun recentItems(count: Int): List<T> = items.take(count)
}
