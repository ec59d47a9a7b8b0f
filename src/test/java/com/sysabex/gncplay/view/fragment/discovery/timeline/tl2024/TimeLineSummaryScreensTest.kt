package com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024

import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.cache.CacheApiResponseProvider
import app.menu.cache.MemoryMenuStore
import app.playlists.LifecycleScopeProvider
import app.prefs.PreferenceStorage
import app.timeline.hasCarouselTimeline
import app.user.MemoryUserProvider
import com.sysabex.gncplay.AppDb
import com.sysabex.gncplay.ServiceLocator
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.util.TimelineVideoDownloader
import com.sysabex.gncplay.view.fragment.discovery.timeline.video.TimeLineVideoViewModel
import com.sysabex.gncplay.view.fragment.discovery.timeline.video.TimelineVideoFragment
import com.sysabex.gncplay.view.fragment.discovery.timeline.video.VideoPlayerManager
import com.sysabex.gncplay.view.fragment.screens.ScreenHostActivity
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.model.OfflineFeed
import com.sysabex.model.api.RetrofitAPI
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uievent.ShufflePlay
import uievent.UiEvent

/**
 * The job "yearly timeline summary": the timeline screen's view model as its factory builds it
 * (TimeLineViewModel.create, as TimeLineFragment does) reads the user's year from the backend stand-in, built from the
 * listens the app reported, and lines up the summary screens in their order: top artists, songs, albums, the year's
 * playlist, moods, total time, the closing screens; the summary screen carries the served totals and top song.
 *
 * The job "the yearly summary's follow and shuffle-play" (same view model): a listener who listened to songs has
 * a timeline playlist of them at the stand-in: the summary shuffle-plays it (its ShufflePlay event) and its playlist
 * screen offers the follow, which adds it to the listener's lists. A listener who has none is offered no follow, and
 * the app asks nothing about a playlist for them.
 *
 * The job "the artist's timeline video" (TimelineVideoFragment): a turn of the device keeps the video where it was.
 */
@RunWith(RobolectricTestRunner::class)
class TimeLineSummaryScreensTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val users = MemoryUserProvider()
    private val menus = MemoryMenuStore()
    private val scope = MainScope()
    private val viewModels = ViewModelStore()
    private lateinit var db: AppDb
    private var downloaderSetHere = false

    @Before
    fun start() {
        ScreensAppState.setUp(context)
        // The analytics the follow sends through; it also sets up the app's PreferenceStorage (the first init holds).
        AnalyticsWorld.start(context)
        ServiceLocator.initialize(context)
        db = AppDb.getInstance(context)
        CacheApiResponseProvider.init(db)
        RetrofitAPI.init(context, users, menus, backend.api, PreferenceStorage.getInstance())
        // ServiceLocator's timelineVideoDownloader, where no earlier test set one up.
        downloaderSetHere = downloader().get(null) == null
        TimelineVideoDownloader.initialize(LifecycleScopeProvider, context, backend.api.okClient, menus)
    }

    @After
    fun stop() {
        viewModels.clear()
        scope.cancel()
        db.close()
        ScreensAppState.clearInstances(AppDb::class.java, CacheApiResponseProvider::class.java, PreferenceStorage::class.java,
            RetrofitAPI::class.java)
        if (downloaderSetHere) downloader().set(null, null)
        AnalyticsWorld.clear()
        ScreensAppState.clear()
    }

    private fun downloader() = TimelineVideoDownloader::class.java.getDeclaredField("instance").apply { isAccessible = true }

    @Test
    fun yearSummaryScreensFollowTheServedListens() {
        // The listens the app reported in its feed during the year.
        val events = arrayOf("1003", "1003", "1012").map { OfflineFeed.ListenEvent(it, "2026-12-15 01:00:00") }
        backend.api.service.feedOffline(OfflineFeed("1", events.toTypedArray())).execute()

        val vm = ViewModelProvider(viewModels, TimeLineViewModel.create(context, VideoPlayerManager(context, scope)))[TimeLineViewModel::class.java]
        ScreensBackend.awaitValue { vm.itemCount.takeIf { it > 0 } }

        val screens = (0 until vm.itemCount).map { vm.playItemAt(it); vm.currentItem.value }
        assertEquals(listOf("Artist", "Song", "Album", null, "Genre", "TotalDuration", null, "Summary"), screens.map { it.item?.screenName })
        assertEquals(TimelineUiStateVariant04::class.java, screens[3].javaClass)
        val summary = screens.last().item!!
        val served = backend.api.service.getTimeLine().execute().body()!!.result
        assertEquals(served.timelineSummary!!.totalDuration, summary.totalDuration)
        assertEquals(1003L, summary.topSongList!!.first().songId)
    }

    @Test
    fun listenersTimelinePlaylistIsShuffledAndFollowed() {
        val events = arrayOf("1003", "1003", "1012").map { OfflineFeed.ListenEvent(it, "2026-12-15 01:00:00") }
        backend.api.service.feedOffline(OfflineFeed("1", events.toTypedArray())).execute()
        val (vm, sent) = timeline()

        val shuffle = ScreensBackend.awaitValue { sent.filterIsInstance<ShufflePlay>().firstOrNull() }
        assertEquals(listOf("1003", "1012"), shuffle.songList.map { it.id })

        val before = vm.viewModelScope.coroutineContext[Job]!!.children.toSet()
        val playlistScreen = showPlaylistScreen(vm)
        assertTrue(playlistScreen.hasCarouselTimeline())
        val id = playlistScreen.item!!.timeLinePlayListInfo!!.timelinePlaylistId.toString()
        // The screen's follow check has answered (not followed yet) before the tap.
        ScreensBackend.awaitValue { backend.server.served().firstOrNull { it == "GET playlist/followstatus/id/$id" } }
        // The stand-in logs a call before it answers: wait till the check's coroutine has ended (of those the screen
        // started, only its countdown still runs), or its "not followed" can land after the follow's answer and hide it.
        ScreensBackend.awaitValue { vm.viewModelScope.coroutineContext[Job]!!.children.count { it !in before }.takeIf { it == 1 } }
        shadowOf(Looper.getMainLooper()).idle()
        vm.observeFollowRequests()

        ScreensBackend.awaitValue { vm.visibility.value.takeIf { it } }
        assertTrue(backend.api.service.getPlaylist().execute().body()!!.result.any { it.id == id })
    }

    @Test
    fun listenerWithoutATimelinePlaylistIsOfferedNoFollowAndNothingIsAskedForOne() {
        val (vm, sent) = timeline()

        assertFalse(showPlaylistScreen(vm).hasCarouselTimeline())
        // What the load and the playlist screen would ask has had time to arrive.
        repeat(10) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(emptyList<String>(), backend.server.served().filter { it.startsWith("GET playlist/") })
        assertTrue(sent.none { it is ShufflePlay })
    }

    @Test
    fun artistVideoKeepsItsPlaceWhenTheDeviceTurns() {
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup()
        host.get().show(TimelineVideoFragment.newInstance("", 1L, "Artist", "", "file:///artist.mp4"))
        val tag = TimelineVideoFragment::class.java.name
        fun player() = ViewModelProvider(host.get().supportFragmentManager.findFragmentByTag(tag)!!)[TimeLineVideoViewModel::class.java].getExoPlayer()
        player().seekTo(5_000)

        host.recreate()
        assertEquals(5_000L, player().currentPosition)
        host.pause().stop().destroy()
    }

    /** The timeline view model once its screens are built, and the events it sends. */
    private fun timeline(): Pair<TimeLineViewModel, List<UiEvent>> {
        val vm = ViewModelProvider(viewModels, TimeLineViewModel.create(context, VideoPlayerManager(context, scope)))[TimeLineViewModel::class.java]
        val sent = mutableListOf<UiEvent>()
        vm.viewModelScope.launch { vm.eventFlow.collect { sent += it } }
        ScreensBackend.awaitValue { vm.itemCount.takeIf { it > 0 } }
        return vm to sent
    }

    /** Moves the summary on to its playlist screen (TimelineUiStateVariant04). */
    private fun showPlaylistScreen(vm: TimeLineViewModel): TimelineUiState {
        val index = (0 until vm.itemCount).first { vm.playItemAt(it); vm.currentItem.value is TimelineUiStateVariant04 }
        vm.playItemAt(index)
        shadowOf(Looper.getMainLooper()).idle()
        return vm.currentItem.value
    }
}
