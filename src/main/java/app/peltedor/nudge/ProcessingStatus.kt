/*
 * Marks a queue item as waiting or currently being processed.
 */
package app.peltedor.nudge

internal enum class ProcessingStatus {
    Processing, InQueue
}
