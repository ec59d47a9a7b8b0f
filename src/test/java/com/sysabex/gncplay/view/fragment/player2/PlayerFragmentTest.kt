package com.sysabex.gncplay.view.fragment.player2

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.test.core.app.ApplicationProvider
import app.auth.TokenStorePrefs
import com.sysabex.api.ApiService
import com.sysabex.gncplay.App
import com.sysabex.gncplay.analytics.events.base.PlayerAnalyticsDirection
import com.sysabex.gncplay.player.AppWorldRunner
import com.sysabex.gncplay.player.MusicService
import com.sysabex.gncplay.player.QueueManager
import com.sysabex.gncplay.player.ShadowLoopbackMediaController
import com.sysabex.gncplay.player.ShadowLoopbackMediaSession
import com.sysabex.gncplay.player.ShadowLoopbackTransportControls
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.Online
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.QuietLogger
import com.sysabex.gncplay.view.fragment.videos.VideoHostActivity
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.api.util.ServerUtils
import carmode.CarModeDialogFragment
import com.sysabex.gncplay.player.PlaybackSpeed
import com.sysabex.gncplay.player.SleepModeState
import com.sysabex.gncplay.player.SleepTimerManager
import com.sysabex.gncplay.player.getLabel
import com.sysabex.gncplay.view.fragment.screens.ComposeTexts
import playerspeed.PlayerSpeedDialog
import sleepmode.SleepModeDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import token.TokenSessionImpl
import java.nio.file.Paths

/**
 * Issue 12's Compose player (view/fragment/player2/PlayerFragment) in a media host, with MusicService playing a queue
 * of three songs from the backend stand-in: the queue the player shows is the service's queue, and its car-mode close
 * button (ComposeContentLambda's disableCarModeClick) asks whether to leave car mode. Its other jobs wait in
 * src/test-pending (PlayerFragmentJobsTest).
 */
@RunWith(AppWorldRunner::class)
@Config(
    application = App::class,
    shadows = [ShadowLoopbackMediaSession::class, ShadowLoopbackMediaController::class, ShadowLoopbackTransportControls::class]
)
class PlayerFragmentTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: BackendServer
    private lateinit var service: ServiceController<MusicService>
    private lateinit var controller: MediaControllerCompat
    private lateinit var host: ActivityController<VideoHostActivity>
    private lateinit var player: PlayerFragment
    private val retrofitApi = RetrofitAPI::class.java.getDeclaredField("apiService").apply { isAccessible = true }
    private var appApi: Any? = null
    private val published = mutableListOf<PlaybackStateCompat>()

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

    /** Draws a few frames (the choreographer is paused: the player's marquee titles animate without end). */
    private fun drawFrames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    @Before
    fun openThePlayerOnAPlayingQueue() {
        ShadowChoreographer.setPaused(true)
        server = BackendServer.start(0, Paths.get("stubs", "backend", "data"), folder.newFolder("backend").toPath())
        // The player's song look-ups (the app's RetrofitAPI service) go to the stand-in; the app's ApiService comes back after.
        appApi = retrofitApi.get(RetrofitAPI.getInstance())
        System.setProperty(ServerUtils.MOCK_BASE_URL_PROPERTY, server.baseUrl)
        try {
            retrofitApi.set(RetrofitAPI.getInstance(), ApiService(context, TokenSessionImpl(TokenStorePrefs(context)), Online, QuietLogger))
        } finally {
            System.clearProperty(ServerUtils.MOCK_BASE_URL_PROPERTY)
        }

        service = Robolectric.buildService(MusicService::class.java).create()
        controller = MediaControllerCompat(context, service.get().sessionToken!!)
        controller.registerCallback(object : MediaControllerCompat.Callback() {
            override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
                state?.let { published += it }
            }
        })
        QueueManager.sharedStore.setQueues(listOf(song("1001", 0), song("1002", 1), song("1008", 2)))
        controller.transportControls.playFromMediaId("1001", Bundle())
        idleUntil { controller.playbackState?.state == PlaybackStateCompat.STATE_BUFFERING }

        // The host's own media browser is not connected here: its controller is the session's (as MainActivity's).
        shadowOf(context as Application).declareComponentUnbindable(ComponentName(context, MusicService::class.java))
        host = Robolectric.buildActivity(VideoHostActivity::class.java).setup()
        MediaControllerCompat.setMediaController(host.get(), controller)
        player = PlayerFragment.newInstance()
        host.get().show(player)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun closeThePlayer() {
        host.pause().stop().destroy()
        service.destroy()
        QueueManager.clearQueues()
        retrofitApi.set(RetrofitAPI.getInstance(), appApi)
        server.stop()
    }

    @Test
    fun theQueueIsTheServicesQueue() {
        assertEquals(listOf("1001", "1002", "1008"), player.playerViewModel.filteredMediaItems.map { it.mediaId })
    }

    @Test
    fun theCarModeButtonAsksWhetherToLeaveCarMode() {
        player.showCarModeDisableFragment()
        player.childFragmentManager.executePendingTransactions()

        val dialog = player.childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
        assertTrue(dialog.childFragmentManager.fragments.single() is CarModeDialogFragment)
    }
}
