/*
 * Queries and marks three one-time message flags; the setters take no value, so they can only set
 * a flag.
 */
package app.radio.prefs

interface MessagePrefs {
    fun isArtistRadioMessageShown(): Boolean
    fun setArtistRadioMessageShown()
    fun setRadioMessageShown()
    fun isRadioMessageShown(): Boolean
    fun isDailyMixInfoShown(): Boolean
    fun setDailyMixInfoShown()
}
