package app.time

interface KronosClock : TimeSource {
    /**
     * Retrieve the current time information
     */
    fun getCurrentTime(): KronosTime

    /**
     * Perform a time sync request
     */
    fun sync()

    /**
     * The millisecond value is taken from the full KronosTime reading.
     */
    override fun getCurrentTimeMs(): Long = getCurrentTime().posixTimeMs
}
