/*
 * Receives log messages, errors and the times recorded after a sync.
 */
package app.time

interface TimeLogger {
    fun logInfo(message: String)

    fun logError(message: String, throwable: Throwable)

    fun onSynced(syncedTimeMs: Long, elapsedTimeMs: Long)
}
