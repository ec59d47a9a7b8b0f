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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/**
 * The playback job through MusicService as the app joins it: a screen puts the queue into
 * QueueManager's shared store and plays one song through the session's transport controls; next,
 * pause, repeat and stop go the same way. The songs stream from the backend stand-in's generated
 * WAV media. (Waits in src/test-pending until the ring lands; not run yet.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MusicServicePlaybackTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: BackendServer

    @Before
    fun startBackend() {
        server = BackendServer.start(0, Paths.get("stubs/backend/data"), Files.createTempDirectory("backend-state"))
    }

    @After
    fun stopBackend() {
        server.stop()
    }

    private fun song(id: String, index: Long) = MediaSessionCompat.QueueItem(
        MediaDescriptionCompat.Builder().setMediaId(id).setTitle("Song $id")
            .setMediaUri(Uri.parse(server.baseUrl + "play/song/" + id))
            .setExtras(Bundle().apply { putLong("extra.media.type", 2L) }).build(), index
    )

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun playNextPauseRepeatAndStopThroughTheSession() {
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        val controller = MediaControllerCompat(context, service.sessionToken!!)
        QueueManager.sharedStore.setQueues(listOf(song("1001", 0), song("1002", 1), song("1003", 2)))

        controller.transportControls.playFromMediaId("1002", Bundle())
        idle()
        assertEquals("1002", controller.metadata.description.mediaId)
        val state = controller.playbackState.state
        assertTrue(state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_PLAYING)

        controller.transportControls.skipToNext()
        idle()
        assertEquals("1003", controller.metadata.description.mediaId)

        controller.transportControls.pause()
        idle()
        assertEquals(PlaybackStateCompat.STATE_PAUSED, controller.playbackState.state)

        controller.transportControls.sendCustomAction("action.repeatmode", null)
        idle()
        assertEquals(PlaybackStateCompat.REPEAT_MODE_ONE, controller.extras.getInt("session.extra.repeat.mode"))

        controller.transportControls.stop()
        idle()
        assertEquals(PlaybackStateCompat.STATE_STOPPED, controller.playbackState.state)
    }
}
