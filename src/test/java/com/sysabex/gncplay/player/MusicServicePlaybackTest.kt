package com.sysabex.gncplay.player

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.test.core.app.ApplicationProvider
import com.sysabex.gncplay.App
import java.nio.file.Files
import java.nio.file.Paths
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/**
 * The playback job through MusicService as the app joins it: a screen puts the queue into
 * QueueManager's shared store and plays one song through the session's transport controls; seek,
 * pause, next, previous, repeat and stop go the same way. The songs stream from the backend
 * stand-in's generated HLS media. The session is served by the loopback shadows (Robolectric's
 * session service reaches no session).
 */
@RunWith(AppWorldRunner::class)
@Config(
    application = App::class,
    shadows = [ShadowLoopbackMediaSession::class, ShadowLoopbackMediaController::class, ShadowLoopbackTransportControls::class]
)
class MusicServicePlaybackTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: BackendServer
    private lateinit var service: ServiceController<MusicService>

    @Before
    fun startBackend() {
        server = BackendServer.start(0, Paths.get("stubs/backend/data"), Files.createTempDirectory("backend-state"))
    }

    @After
    fun stop() {
        service.destroy()
        QueueManager.clearQueues()
        server.stop()
    }

    private fun song(id: String, index: Long) = MediaSessionCompat.QueueItem(
        MediaDescriptionCompat.Builder().setMediaId(id).setTitle("Song $id")
            .setMediaUri(Uri.parse(server.baseUrl + "play/song/" + id))
            .setExtras(Bundle().apply { putLong("extra.media.type", 2L) }).build(), index
    )

    /** Runs the main looper until the condition holds (the session's work also waits on other threads), at most 10 s. */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition() || System.currentTimeMillis() > end) return
            Thread.sleep(20)
        }
    }

    @Test
    fun playSeekPauseNextPreviousRepeatAndStopThroughTheSession() {
        service = Robolectric.buildService(MusicService::class.java).create()
        val controller = MediaControllerCompat(context, service.get().sessionToken!!)
        val playing = { controller.metadata?.description?.mediaId }
        val state = { controller.playbackState.state }
        // every state the session publishes: here the stream never gets ready, and the still-loading player
        // publishes BUFFERING again after a pause (LocalPlayback pauses only a playing player)
        val published = mutableListOf<PlaybackStateCompat>()
        controller.registerCallback(object : MediaControllerCompat.Callback() {
            override fun onPlaybackStateChanged(newState: PlaybackStateCompat?) {
                newState?.let { published += it }
            }
        })
        QueueManager.sharedStore.setQueues(listOf(song("1001", 0), song("1002", 1), song("1003", 2)))

        controller.transportControls.playFromMediaId("1002", Bundle())
        idleUntil { state() == PlaybackStateCompat.STATE_BUFFERING }
        assertEquals("1002", playing())
        assertEquals("the song loads (no sound device here)", PlaybackStateCompat.STATE_BUFFERING, state())

        controller.transportControls.seekTo(10_000)
        controller.transportControls.pause()
        idleUntil { published.any { it.state == PlaybackStateCompat.STATE_PAUSED } }
        val paused = published.first { it.state == PlaybackStateCompat.STATE_PAUSED }
        assertEquals("paused where the user sought", 10_000, paused.position)

        controller.transportControls.skipToNext()
        // until the session shows 1003 as the active queue item too (its play request went through)
        idleUntil { playing() == "1003" && controller.playbackState.activeQueueItemId == 2L }
        assertEquals("1003", playing())

        controller.transportControls.skipToPrevious()
        idleUntil { playing() == "1002" && controller.playbackState.activeQueueItemId == 1L }
        assertEquals("1002", playing())

        // the repeat button cycles NONE -> ONE -> ALL -> NONE from the mode the queue holds (other tests leave one set):
        // each press tells its new mode, the second follows the first, and the session's extras keep the last
        val modes = mutableListOf<Int>()
        controller.registerCallback(object : MediaControllerCompat.Callback() {
            override fun onSessionEvent(event: String?, extras: Bundle?) {
                if (event == "event.repeatmode.changed") modes += extras!!.getInt("session.extra.repeat.mode")
            }
        })
        controller.transportControls.sendCustomAction("action.repeatmode", null)
        idleUntil { modes.size == 1 }
        controller.transportControls.sendCustomAction("action.repeatmode", null)
        idleUntil { modes.size == 2 && controller.extras.getInt("session.extra.repeat.mode") == modes[1] }
        assertEquals((modes[0] + 1) % 3, modes[1])
        assertEquals(modes[1], controller.extras.getInt("session.extra.repeat.mode"))

        controller.transportControls.stop()
        idleUntil { published.any { it.state == PlaybackStateCompat.STATE_STOPPED } }
        assertTrue(published.any { it.state == PlaybackStateCompat.STATE_STOPPED })
    }
}
