package app.shazam.signature

/**
 * A catalog the app holds itself; it sets its own query durations.
 */
interface DurationConfig : QuerySignatureDurations
