/*
 * Saves and reads a timeline fetch time stored as a long.
 */
package app.radio.prefs

interface TimelinePrefs {
    fun setTimelineFetchTime(time: Long)
    fun getTimelineFetchTime(): Long
}
