/*
 * Picks a playlist item and an offset within it from the current UTC second of the day, so every
 * call in the same second gets the same pick; it also passes on the ad index from its provider.
 */
package radio.ads

import app.time3.TimeSource
import java.util.Calendar
import java.util.TimeZone

class PlaylistRotator(
    private val timeProvider: TimeSource,
    private val radioAdIndexProvider: RadioAdIndexProvider,
) {
    fun currentAdIndex(mediaId: String): Int = radioAdIndexProvider.getRadioAdIndex()

    // Returns (item index, offset within that item) for the current UTC second of the day
    fun pickPlaylistItem(playlist: List<Pair<String, Int>>): Pair<Int, Int>? {
        if (playlist.isEmpty()) return null
        val totalSlots = playlist.sumOf { it.second }
        val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            timeInMillis = timeProvider.getCurrentTimeMs()
        }
        val secondsInDay = cal.get(Calendar.HOUR_OF_DAY) * 3600 +
            cal.get(Calendar.MINUTE) * 60 +
            cal.get(Calendar.SECOND)
        // Wraps the second of the day around the slot total: with slots 30 and 60 at 00:02:30, 150
        // % 90 = 60, which lands in item 1 at offset 30.
        val pos = secondsInDay % totalSlots
        var cum = 0
        playlist.forEachIndexed { i, (_, slots) ->
            if (pos < cum + slots) return i to (pos - cum)
            cum += slots
        }
        return null
    }
}
