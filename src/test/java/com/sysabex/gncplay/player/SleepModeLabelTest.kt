/*
 * Checks sleep-mode formatting and labels against the app's English strings, read through a
 * StringResolver over the Robolectric application context. The first test covers a 90-minute timer
 * and song-count modes, and the second covers the zero and whole-hour edges.
 */
package com.sysabex.gncplay.player

import androidx.test.core.app.ApplicationProvider
import app.playlists.StringResolver
import com.sysabex.gncplay.AppResources
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sleep timer: the options offered and the toast when it is set or turned off. */
@RunWith(RobolectricTestRunner::class)
class SleepModeLabelTest {
    private val resources = StringResolver(ApplicationProvider.getApplicationContext())

    @Test
    fun timerAndSongOptionsAreLabelledAndToasted() {
        val timer = SleepModeState.SleepModeOnTimer(resources, 90, TimeUnit.MINUTES)
        val shortMinute = resources.getString(AppResources.string.minute_short)
        // 90 minutes splits into 1 hour with 30 left over; the short unit comes from the
        // minute_short resource, so the expected text is built from that resource too.
        assertEquals("1 hour 30 $shortMinute", formatMinutesShort(90, resources))
        assertEquals("1 hour 30 minutes", formatMinutesLong(timer.duration, resources))
        // 90 minutes × 60 = 5400 seconds.
        assertEquals(5400L, timer.toSeconds())
        assertEquals("At the end of the episode", SleepModeState.SleepModeOnSongs(resources, 1).getLabel())
        assertEquals("3 bölüm sonunda", SleepModeState.SleepModeOnSongs(resources, 3).getLabel())
        assertEquals("Sleep timer is on", timer.getToastMessage())
        assertEquals("Sleep timer is off", SleepModeState.SleepModeOff(resources).getToastMessage())
    }

    @Test
    fun zeroMinutesGiveNoTextAndHoursAreBareNumbers() {
        // Zero minutes yield an empty string, not a "0 minutes" text.
        assertEquals("", formatMinutesLong(0, resources))
        // A two-hour timer's label is the bare number 2, with no unit word.
        assertEquals("2", SleepModeState.SleepModeOnTimer(resources, 2, TimeUnit.HOURS).getLabel())
    }
}
