package app.time

/**
 * A time reading plus the age of the last NTP sync, if any.
 */
data class KronosTime(
    /**
     * Current time as a posix timestamp in milliseconds
     */
    val posixTimeMs: Long,

    /**
     * Time since the last NTP sync in milliseconds, or null
     */
    val timeSinceLastNtpSyncMs: Long?
)
