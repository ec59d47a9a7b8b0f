/*
 * Keeps update items in order and remembers the last dequeued as current.
 */
package app.peltedor.nudge

internal class QueueManager2 {
    var current: QueueItem? = null

    var items = mutableListOf<QueueItem>()

    /**
     * Leaves the first item in the list; an empty list sets current to null.
     */
    fun dequeue(): QueueItem? {
        return items.firstOrNull()?.apply {
            status = ProcessingStatus.Processing
            onStart?.invoke()
        }.also {
            current = it
        }
    }

    /**
     * Recursively removes each item chained after the given one, but not that item itself.
     */
    fun removeAfter(item: QueueItem?) {
        item?.next?.run {
            items.remove(this)
            removeAfter(this)
        }
    }

    /**
     * A null type drops every waiting item.
     */
    fun removeQueuedOfType(type: UpdateType?) {
        type?.let {
            items.removeAll (TypeMatchPredicate(it))
        }
        if (type == null) {
            items.removeAll(InQueuePredicate)
        }
    }
}
