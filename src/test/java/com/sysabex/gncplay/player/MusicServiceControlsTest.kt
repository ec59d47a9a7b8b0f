package com.sysabex.gncplay.player

import android.app.Application
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.test.core.app.ApplicationProvider
import app.playlists.StringResolver
import app.playback.PlaybackAction
import com.sysabex.gncplay.App
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration
import java.util.concurrent.TimeUnit
import core.CoroutineScopeProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import playerspeed.PlayerSpeeds
import stubs.backend.BackendServer

/**
 * The controls around playback in MusicService, as the app joins them: the notification's (and headset's)
 * service commands, the playback speed a screen sends to the session, the sleep timer, whose countdown
 * ends in the same pause command, and the audio focus the player holds. A queue of three songs from the
 * backend stand-in is playing (loading) first.
 */
@RunWith(AppWorldRunner::class)
@Config(
    application = App::class,
    shadows = [ShadowLoopbackMediaSession::class, ShadowLoopbackMediaController::class, ShadowLoopbackTransportControls::class]
)
class MusicServiceControlsTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: BackendServer
    private lateinit var service: ServiceController<MusicService>
    private lateinit var controller: MediaControllerCompat

    private fun song(id: String, index: Long) = MediaSessionCompat.QueueItem(
        MediaDescriptionCompat.Builder().setMediaId(id).setTitle("Song $id")
            .setMediaUri(Uri.parse(server.baseUrl + "play/song/" + id))
            .setExtras(Bundle().apply { putLong("extra.media.type", 2L) }).build(), index
    )

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun playing() = controller.metadata?.description?.mediaId
    private fun state() = controller.playbackState.state

    /** Runs the main looper until the condition holds (the session's work also waits on other threads), at most 10 s. */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (condition() || System.currentTimeMillis() > end) return
            Thread.sleep(20)
        }
    }

    /** What the notification's buttons, the headset receiver and the sleep timer start the service with. */
    private fun command(action: PlaybackAction) = Intent(context, MusicService::class.java)
        .setAction("com.sysabex.gncplay.musicservice.action")
        .putExtra("com.sysabex.gncplay.musicservice.action.name", action)

    @Before
    fun playAQueue() {
        server = BackendServer.start(0, Paths.get("stubs/backend/data"), Files.createTempDirectory("backend-state"))
        service = Robolectric.buildService(MusicService::class.java).create()
        controller = MediaControllerCompat(context, service.get().sessionToken!!)
        QueueManager.sharedStore.setQueues(listOf(song("1001", 0), song("1002", 1), song("1003", 2)))
        controller.transportControls.playFromMediaId("1001", Bundle())
        idleUntil { state() == PlaybackStateCompat.STATE_BUFFERING }
    }

    @After
    fun stopService() {
        service.destroy()
        QueueManager.clearQueues()
        server.stop()
    }

    @Test
    fun notificationCommandsPauseSkipAndStop() {
        // every state the session publishes (the still-loading player publishes BUFFERING again after a pause)
        val published = mutableListOf<Int>()
        controller.registerCallback(object : MediaControllerCompat.Callback() {
            override fun onPlaybackStateChanged(newState: PlaybackStateCompat?) {
                newState?.let { published += it.state }
            }
        })
        service.get().onStartCommand(command(PlaybackAction.PAUSE), 0, 1)
        idleUntil { PlaybackStateCompat.STATE_PAUSED in published }
        assertTrue(PlaybackStateCompat.STATE_PAUSED in published)

        service.get().onStartCommand(command(PlaybackAction.NEXT), 0, 2)
        idleUntil { playing() == "1002" }
        assertEquals("1002", playing())

        service.get().onStartCommand(command(PlaybackAction.STOP), 0, 3)
        idleUntil { PlaybackStateCompat.STATE_STOPPED in published }
        assertTrue(PlaybackStateCompat.STATE_STOPPED in published)
    }

    @Test
    fun aChosenSpeedIsAnnouncedToTheScreens() {
        val speeds = mutableListOf<Float>()
        controller.registerCallback(object : MediaControllerCompat.Callback() {
            override fun onSessionEvent(event: String?, extras: Bundle?) {
                if (event == "event.playback.speed") {
                    speeds += extras!!.getParcelable<PlaybackSpeed>("session.extra.playback.speed")!!.getSpeedValue()
                }
            }
        })

        controller.transportControls.sendCustomAction(
            "action.playbackspeed", Bundle().apply { putParcelable("extra.from.player.speed", PlayerSpeeds.ONE_AND_HALF) }
        )
        idle()

        assertEquals(1.5f, speeds.last())
    }

    @Test
    fun theSleepTimerPausesPlaybackWhenItRunsOut() {
        // The process keeps one SleepTimerManager (initialize keeps the first, with the first test's app and
        // process scope): this test's app gets its own, counting down on the main thread as the app's does.
        val instance = SleepTimerManager::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        val before = instance.get(null)
        instance.set(null, null)
        val scope = CoroutineScope(Dispatchers.Main)
        try {
            SleepTimerManager.initialize(context, object : CoroutineScopeProvider {
                override fun getScope() = scope
            }, StringResolver(context))
            val sleepTimer = SleepTimerManager.getInstance()
            val app = shadowOf(context as Application)
            app.clearStartedServices()

            sleepTimer.setSleepOption(SleepModeState.SleepModeOnTimer(sleepTimer.resourceProvider, 1, TimeUnit.MINUTES))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))

            // the service is also (re)started by the player as it buffers: the timer's command is the one with an action
            val commands = generateSequence { app.nextStartedService }.filter { it.action != null }.toList()
            assertEquals(1, commands.size)
            assertEquals(MusicService::class.java.name, commands[0].component!!.className)
            assertEquals(PlaybackAction.PAUSE, commands[0].getSerializableExtra("com.sysabex.gncplay.musicservice.action.name"))
            assertNull("the timer is off once it has run out", sleepTimer.stateFlow.value)
        } finally {
            scope.cancel()
            instance.set(null, before)
        }
    }

    @Test
    fun thePlayerHoldsTheMusicFocusAndGivesItBackOnlyForGood() {
        val audio = shadowOf(context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
        val focus = audio.lastAudioFocusRequest
        assertNotNull("playing asked for the audio focus", focus)
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, focus.durationHint)

        // a call: the focus comes back later, so it is kept
        focus.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        assertNull(audio.lastAbandonedAudioFocusRequest)

        // another app plays: the focus is given back
        focus.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        assertSame(focus.audioFocusRequest, audio.lastAbandonedAudioFocusRequest)
    }
}
