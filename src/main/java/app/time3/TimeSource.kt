package app.time3

/**
 * Interface to be used for get the current app time ([getCurrentTimeMs]).
 * */
interface TimeSource {

    /**
     * Get the current timestamp, in milliseconds
     * */
    fun getCurrentTimeMs(): Long

}
