package app.time

/**
 * Stores sync state; clear() removes every stored value.
 */
interface TimeStorage {
    var syncedTimeMs: Long

    var elapsedTimeMs: Long

    var currentTime: Long

    /**
     * Remove any traces of the stored information
     */
    fun clear()
}
