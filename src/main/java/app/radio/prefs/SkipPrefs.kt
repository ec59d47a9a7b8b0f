/*
 * Stores a skip count together with the time of the first skip.
 */
package app.radio.prefs

interface SkipPrefs {
    fun setSkipCount(count: Int)
    fun setFirstSkipTime(time: Long)
    fun getSkipCount(): Int
    fun getFirstSkipTime(): Long
}
