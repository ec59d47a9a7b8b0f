/*
 * Mutable queue entry with start and completion callbacks and a next link.
 */
package app.peltedor.nudge

internal class QueueItem(
    var status: ProcessingStatus,
    var type: UpdateType,
    var onStart: (() -> Unit)?,
    var onComplete: (() -> Unit)?,
    var next: QueueItem?
) {
}
