/*
 * Builds one QueueManager on a real session and, before each test, loads the three songs a, b, c
 * with a current. The tests then drive next and previous, repeat, reordering and shuffle through
 * that instance and check the current item and the queue. setQueues, clearQueues and
 * getPlayingQueueOrEmpty are called on the class rather than the instance, so the queue outlives
 * each test and tearDown must clear it.
 */
package com.sysabex.gncplay.player

import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.test.core.app.ApplicationProvider
import com.sysabex.gncplay.App
import com.sysabex.gncplay.analytics.duration.StreamDurationCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import logging2.LoggerHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The queue's rules for next / previous at the ends, repeat and shuffle, with the queue wired to
 * the media session as MusicService wires it (the session served by the loopback shadows).
 */
@RunWith(AppWorldRunner::class)
@Config(
    application = App::class,
    shadows = [ShadowLoopbackMediaSession::class, ShadowLoopbackMediaController::class, ShadowLoopbackTransportControls::class]
)
class QueueManagerRulesTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val session = MediaSessionCompat(context, "QueueManagerRulesTest")
    /**
     * Dispatchers.Unconfined starts any coroutine the manager launches on the calling thread, so
     * its work up to the first suspension is done before the test's next line runs.
     */
    private val queue = QueueManager(
        context, MediaSessionListener(session, context, Bundle()),
        CoroutineScope(Dispatchers.Unconfined), StreamDurationCollector(), LoggerHolder.logger
    )

    /**
     * The index becomes the item's queue id; the media type extra is the same one the service test
     * sets on its songs.
     */
    private fun song(id: String, index: Long) = MediaSessionCompat.QueueItem(
        MediaDescriptionCompat.Builder().setMediaId(id).setTitle("Song $id")
            .setExtras(Bundle().apply { putLong("extra.media.type", 2L) }).build(), index
    )

    private fun current() = queue.getCurrentItem()?.description?.mediaId

    @Before
    fun setUp() {
        QueueManager.setQueues(listOf(song("a", 0), song("b", 1), song("c", 2)))
        // Every test therefore starts on the first song, "a", at index 0.
        queue.skipToMediaId("a")
    }

    @After
    fun tearDown() {
        session.release()
        QueueManager.clearQueues()
    }

    @Test
    fun previousFromTheFirstGoesToTheLastAndTheEndStopsUnlessRepeatAll() {
        // A step of -1 from the first song wraps to the last, c, and reports that a song was
        // found.
        assertTrue(queue.moveToNextIndex(-1, false))
        assertEquals("c", current())
        // the last song finished without repeat: the queue ends (and points at the top again)
        assertFalse(queue.moveToNextIndex(1, true))
        assertEquals("a", current())

        // Starting on the last song again, with repeat all the same forward step wraps to a and
        // returns true instead of false.
        queue.skipToMediaId("c")
        queue.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ALL)
        assertTrue(queue.moveToNextIndex(1, true))
        assertEquals("a", current())
    }

    @Test
    fun removingASongBeforeTheCurrentOneInAReorderedQueueKeepsTheCurrentOne() {
        queue.skipToMediaId("b")
        // b is dragged to the end: the queue plays a, c, b, and b plays on
        queue.moveItem(song("b", 1).description, 1, 2)
        // c sat at index 1, before b at index 2, so b moves down to index 1; b must still be the
        // current item.
        queue.removeItems(arrayListOf("c"))
        assertEquals("b", current())
    }

    @Test
    fun repeatOneReplaysUntilTheUserSkips() {
        queue.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE)
        // Under repeat one, a step with true stays on a.
        assertTrue(queue.moveToNextIndex(1, true))
        assertEquals("a", current())

        // A step with false moves on to b, and the test expects repeat one to be switched off as a
        // result.
        assertTrue(queue.moveToNextIndex(1, false))
        assertEquals("b", current())
        assertEquals(PlaybackStateCompat.REPEAT_MODE_NONE, queue.getRepeatMode())
    }

    @Test
    fun repeatCyclesAndShuffleKeepsThePlayingSongFirst() {
        // Two presses reach repeat all and a third comes back to none.
        queue.cycleRepeatMode()
        queue.cycleRepeatMode()
        assertEquals(PlaybackStateCompat.REPEAT_MODE_ALL, queue.getRepeatMode())
        queue.cycleRepeatMode()
        assertEquals(PlaybackStateCompat.REPEAT_MODE_NONE, queue.getRepeatMode())

        queue.skipToMediaId("b")
        queue.shuffleQueue()
        // After shuffling from b, b is at index 0 of the shared queue and is still current, and
        // all three songs are kept.
        assertEquals("b", QueueManager.getPlayingQueueOrEmpty()[0].description.mediaId)
        assertEquals("b", current())
        assertEquals(setOf("a", "b", "c"), QueueManager.getPlayingQueueOrEmpty().map { it.description.mediaId }.toSet())
    }
}
