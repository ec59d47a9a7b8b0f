package com.sysabex.gncplay.player

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.test.core.app.ApplicationProvider
import app.prefs.PreferenceStorage
import com.sysabex.gncplay.App
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.Companion.awaitValue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import java.nio.file.Files
import java.nio.file.Paths

/**
 * The job "queue and shuffle", as the player's shuffle button runs it (MediaBaseFragment.shuffleOrUnshuffle:
 * the session's custom action "action.shuffle.or.unshuffle" -> PlaybackManager -> QueueManager.toggleShuffle): with a
 * list playing in MusicService, shuffle keeps the playing song first and every song once, and tells the screens
 * (session extra "session.extra.queue.mode"); pressed again, the list's own order comes back with the same song
 * playing at its place in it. Runs in the player-service JVM (execution of MusicService*Test).
 */
@RunWith(AppWorldRunner::class)
@Config(
    application = App::class,
    shadows = [ShadowLoopbackMediaSession::class, ShadowLoopbackMediaController::class, ShadowLoopbackTransportControls::class]
)
class MusicServiceShuffleTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: BackendServer
    private lateinit var service: ServiceController<MusicService>
    private var shuffleBefore = false

    @Before
    fun start() {
        server = BackendServer.start(0, Paths.get("stubs/backend/data"), Files.createTempDirectory("backend-state"))
        // The stored shuffle state the toggle reads (kept across services): start unshuffled, put back after.
        shuffleBefore = PreferenceStorage.getInstance().isShuffleEnabled()
        PreferenceStorage.getInstance().setShuffleState(false)
    }

    @After
    fun stop() {
        service.destroy()
        QueueManager.clearQueues()
        PreferenceStorage.getInstance().setShuffleState(shuffleBefore)
        server.stop()
    }

    @Test
    fun shuffleKeepsThePlayingSongFirstAndUnshuffleBringsBackTheListOrder() {
        service = Robolectric.buildService(MusicService::class.java).create()
        val controller = MediaControllerCompat(context, service.get().sessionToken!!)
        val list = listOf("1001", "1002", "1003", "1004", "1005")
        QueueManager.sharedStore.setQueues(list.mapIndexed { i, id ->
            MediaSessionCompat.QueueItem(MediaDescriptionCompat.Builder().setMediaId(id).setTitle("Song $id")
                .setMediaUri(Uri.parse(server.baseUrl + "play/song/" + id))
                .setExtras(Bundle().apply { putLong("extra.media.type", 2L) }).build(), i.toLong())
        })
        controller.transportControls.playFromMediaId("1003", Bundle())
        awaitValue { controller.playbackState?.takeIf { it.state == PlaybackStateCompat.STATE_BUFFERING } }
        // What the screens hear: "event.queue.shuffled" (mode, index), then "event.queue.changed" (the queue, set last).
        val events = mutableListOf<String>()
        controller.registerCallback(object : MediaControllerCompat.Callback() {
            override fun onSessionEvent(event: String?, extras: Bundle?) { event?.let { events += it } }
        })
        val queue = { QueueManager.getPlayingQueueOrEmpty().map { it.description.mediaId } }
        val queueChanged = { events.indexOf("event.queue.shuffled").let { it >= 0 && events.lastIndexOf("event.queue.changed") > it } }

        controller.transportControls.sendCustomAction("action.shuffle.or.unshuffle", null)
        awaitValue { queueChanged().takeIf { it } }
        val shuffled = queue()
        assertEquals("1003", shuffled.first())
        assertEquals(list.toSet(), shuffled.toSet())
        assertEquals(list.size, shuffled.size)
        assertTrue(controller.extras.getBoolean("session.extra.queue.mode"))
        assertEquals(0, controller.extras.getInt("extra.playing.media.index"))

        events.clear()
        controller.transportControls.sendCustomAction("action.shuffle.or.unshuffle", null)
        awaitValue { queueChanged().takeIf { it } }
        assertEquals(list, queue())
        assertFalse(controller.extras.getBoolean("session.extra.queue.mode"))
        assertEquals(2, controller.extras.getInt("extra.playing.media.index"))
        assertEquals("1003", controller.metadata?.description?.mediaId)
    }
}
