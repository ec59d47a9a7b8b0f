/*
 * Matches queue items that are still waiting and not yet Processing.
 */
package app.peltedor.nudge

internal object InQueuePredicate : (QueueItem) -> Boolean {
    override fun invoke(item: QueueItem): Boolean {
        return item.status == ProcessingStatus.InQueue
    }
}
