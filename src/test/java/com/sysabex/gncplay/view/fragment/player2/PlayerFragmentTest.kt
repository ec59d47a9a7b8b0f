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
import org.robolectric.util.ReflectionHelpers
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import token.TokenSessionImpl
import java.nio.file.Paths
import kotlinx.coroutines.Job

/**
 * The Compose player (view/fragment/player2/PlayerFragment) in a media host, with MusicService playing a queue
 * of three songs from the backend stand-in: the player's own click handlers (the function objects ComposeContentLambda
 * hands the screen) reach the service (seek, play/pause, a queue row, speed), its queue is the service's queue, the
 * lyrics rule, the sleep-timer sheet, car mode. The app's ApiService and menu (the sleep options come from it) are the
 * stand-in's for the test and the app's again after it.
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
    private val apiInstance = ApiService::class.java.getDeclaredField("instance").apply { isAccessible = true }
    private var appApiService: Any? = null
    private val menuField = RetrofitAPI::class.java.getDeclaredField("menuProvider").apply { isAccessible = true }
    private var appMenu: Any? = null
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
            layOutWindows()
            if (condition() || System.currentTimeMillis() > end) return
            Thread.sleep(20)
        }
    }

    /**
     * The choreographer is paused (the player's marquee titles animate without end), so no frame lays the windows out:
     * a window's pending layout pass runs here. Until it runs, its sync barrier holds back the main looper's plain
     * messages (the session's commands among them).
     */
    private fun layOutWindows() {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        repeat(3) {
            ReflectionHelpers.getField<List<Any>>(global, "mRoots").toList().forEach { root ->
                if (ReflectionHelpers.getField<Boolean>(root, "mTraversalScheduled")) ReflectionHelpers.callInstanceMethod<Any>(root, "doTraversal")
            }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Before
    fun openThePlayerOnAPlayingQueue() {
        ShadowChoreographer.setPaused(true)
        server = BackendServer.start(0, Paths.get("stubs", "backend", "data"), folder.newFolder("backend").toPath())
        // The player's song look-ups (the app's RetrofitAPI service) go to the stand-in; the app's ApiService comes back after.
        appApi = retrofitApi.get(RetrofitAPI.getInstance())
        System.setProperty(ServerUtils.MOCK_BASE_URL_PROPERTY, server.baseUrl)
        try {
            val api = ApiService(context, TokenSessionImpl(TokenStorePrefs(context)), Online, QuietLogger)
            retrofitApi.set(RetrofitAPI.getInstance(), api)
            appApiService = apiInstance.get(null)
            apiInstance.set(null, api)
            appMenu = menuField.get(RetrofitAPI.getInstance())
            val menu = api.service.getApplicationMenu().execute().body()!!.result
            menuField.set(RetrofitAPI.getInstance(), app.menu.cache.MemoryMenuStore().apply { saveMenu(menu) })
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
        layOutWindows()
    }

    @After
    fun closeThePlayer() {
        host.pause().stop().destroy()
        service.destroy()
        QueueManager.clearQueues()
        retrofitApi.set(RetrofitAPI.getInstance(), appApi)
        apiInstance.set(null, appApiService)
        menuField.set(RetrofitAPI.getInstance(), appMenu)
        server.stop()
    }

    @Test
    fun seekAndPlayPauseReachTheService() {
        SeekToRef(player)(10_000)
        controller.transportControls.pause()
        idleUntil { published.any { it.state == PlaybackStateCompat.STATE_PAUSED } }
        assertEquals("paused where the user sought", 10_000, published.first { it.state == PlaybackStateCompat.STATE_PAUSED }.position)

        // a stopped player starts again on play/pause (MediaBaseFragment.playPause: force play from position)
        controller.transportControls.stop()
        idleUntil { published.any { it.state == PlaybackStateCompat.STATE_STOPPED } }
        published.clear()
        PlayPauseClickRef(player)(PlayerAnalyticsDirection.MAXI_PLAYER)
        idleUntil { published.any { it.state == PlaybackStateCompat.STATE_BUFFERING } }

        assertTrue(published.any { it.state == PlaybackStateCompat.STATE_BUFFERING })
    }

    @Test
    fun theCarModeButtonAsksWhetherToLeaveCarMode() {
        player.showCarModeDisableFragment()
        player.childFragmentManager.executePendingTransactions()

        val dialog = player.childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
        assertTrue(dialog.childFragmentManager.fragments.single() is CarModeDialogFragment)
    }

    @Test
    fun theQueueIsTheServicesAndAQueueItemPlays() {
        assertEquals(listOf("1001", "1002", "1008"), player.playerViewModel.filteredMediaItems.map { it.mediaId })

        PlayQueueItemRef(player)("1008")
        idleUntil { controller.metadata?.description?.mediaId == "1008" }

        assertEquals("1008", controller.metadata?.description?.mediaId)
    }

    @Test
    fun lyricsAreOfferedOnlyForASongThatHasThem() {
        val model = player.playerViewModel
        // 1001, or 1002 once the service has moved on (under Robolectric a song can end within the wait): both have lyrics
        val playing = controller.metadata!!
        model.onMetadataChanged(playing)
        idleUntil { (model.lyricsState.value as? PlayerState.Available)?.media?.id == playing.description.mediaId }
        assertEquals(playing.description.mediaId, (model.lyricsState.value as PlayerState.Available).media.id)

        // the stand-in's song 1008 has no lyrics
        PlayQueueItemRef(player)("1008")
        idleUntil { controller.metadata?.description?.mediaId == "1008" }
        model.onMetadataChanged(controller.metadata)
        // until the song look-up this metadata started has answered (a change of song sets Idle before the stand-in answers)
        val lookUp = { ReflectionHelpers.getField<Job>(model, "songJob") }
        idleUntil { lookUp().isCompleted }
        assertTrue(lookUp().isCompleted && model.lyricsState.value === PlayerState.Idle)
    }

    @Test
    fun theSleepTimerSheetSetsTheTimer() {
        val sleepTimer = SleepTimerManager.getInstance()
        try {
            SleepModeClickRef(player)()
            player.childFragmentManager.executePendingTransactions()
            layOutWindows()
            val sheet = player.childFragmentManager.fragments.filterIsInstance<SleepModeDialog>().single()
            val timer = sheet.viewModel.durationOptions.value.filterIsInstance<SleepModeState.SleepModeOnTimer>().first()

            ComposeTexts.click(sheet.dialog!!.window!!.decorView, timer.getLabel())

            assertTrue(sleepTimer.stateFlow.value === timer)
        } finally {
            sleepTimer.cancelSleepTimer()
        }
    }

    @Test
    fun theSpeedSheetChangesThePlaybackSpeed() {
        val speeds = mutableListOf<Float>()
        controller.registerCallback(object : MediaControllerCompat.Callback() {
            override fun onSessionEvent(event: String?, extras: Bundle?) {
                if (event == "event.playback.speed") {
                    speeds += extras!!.getParcelable<PlaybackSpeed>("session.extra.playback.speed")!!.getSpeedValue()
                }
            }
        })
        PlayerSpeedClickRef(player)(PlayerAnalyticsDirection.MAXI_PLAYER)
        player.childFragmentManager.executePendingTransactions()
        layOutWindows()
        val sheet = player.childFragmentManager.fragments.filterIsInstance<PlayerSpeedDialog>().single()

        ComposeTexts.click(sheet.dialog!!.window!!.decorView, "1,5")
        idleUntil { speeds.isNotEmpty() }

        assertEquals(1.5f, speeds.last())
    }
}


