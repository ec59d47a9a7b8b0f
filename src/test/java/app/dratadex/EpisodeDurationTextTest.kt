package app.dratadex

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.sysabex.gncplay.R
import com.sysabex.model.EpisodeWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Podcast episode rows: the episode length and the time left, as the list shows them. */
@RunWith(RobolectricTestRunner::class)
class EpisodeDurationTextTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val h = context.getString(R.string.hour_short)
    private val min = context.getString(R.string.minute_short)
    private val sec = context.getString(R.string.second_short)
    private val left = context.getString(R.string.remain_time)

    private fun episode(durationSeconds: Int, listenedMillis: Long = 0) = EpisodeWrapper().apply {
        duration = durationSeconds
        listenedDuration = listenedMillis
    }

    @Test
    fun durationDropsLeftoverSecondsOnceAMinuteIsReached() {
        assertEquals("1 $h 2 $min", episode(3720).formatDuration(context))
        assertEquals("1 $h", episode(3600).formatDuration(context))
        assertEquals("45 $sec", episode(45).formatDuration(context))
    }

    @Test
    fun remainingTimeSubtractsTheListenedPart() {
        // 1800 s long, 10 minutes (600000 ms) listened: 20 minutes left.
        assertEquals("20 $min $left", episode(1800, 600_000).formatRemainingTime(context))
        // Listened past the end: the full length, without the "left" label.
        assertEquals("30 $min", episode(1800, 2_000_000).formatRemainingTime(context))
    }
}
