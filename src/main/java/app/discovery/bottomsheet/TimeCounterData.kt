/*
 * Holds a time span as separate day, hour and minute counts, all defaulting to zero.
 */
package app.discovery.bottomsheet

data class TimeCounterData(
    val day: Int = 0,
    val hour: Int = 0,
    val minute: Int = 0
)
