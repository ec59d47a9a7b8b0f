/*
 * Matches only waiting items of the given type; processing items never match.
 */
package app.peltedor.nudge

internal class TypeMatchPredicate(private val type: UpdateType) : (QueueItem) -> Boolean {
    override fun invoke(item: QueueItem): Boolean {
        return item.type ==  type && item.status == ProcessingStatus.InQueue
    }
}
