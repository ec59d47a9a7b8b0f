/*
 * Tests LyricsTimeIndex.lineIndexAt, which maps a playback time in milliseconds to the lyric line
 * shown at that time.
 */
package app.player

import com.sysabex.model.lyrics.Lrc
import com.sysabex.model.lyrics.Lyrics
import org.junit.Assert.assertEquals
import org.junit.Test

/** Timed lyrics: the line shown at a moment of the song. */
class LyricsTimeIndexTest {

    @Test
    fun aFirstLineWithoutATimeShowsFromTheStart() {
        val index = LyricsTimeIndex(Lyrics(listOf(
            Lrc("City lights are calling me", null, false),
            Lrc("Down the avenue", "1500", false),
            Lrc("Night is young", null, false)
        )))
        // The untimed first line holds from 0, the line timed "1500" starts at exactly 1500, and
        // at 1501 the untimed third line is shown.
        assertEquals(0, index.lineIndexAt(0))
        assertEquals(1, index.lineIndexAt(1500))
        assertEquals(2, index.lineIndexAt(1501))
    }
}
