package app.shazam.signature

/**
 * Shortest and longest audio, in milliseconds, a query signature of a catalog may cover.
 */
interface QuerySignatureDurations {
    val minimumQuerySignatureDurationInMs: Long
    val maximumQuerySignatureDurationInMs: Long
}
