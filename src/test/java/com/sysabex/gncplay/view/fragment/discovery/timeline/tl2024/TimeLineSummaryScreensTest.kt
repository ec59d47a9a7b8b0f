package com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import app.cache.CacheApiResponseProvider
import app.menu.cache.MemoryMenuStore
import app.playlists.LifecycleScopeProvider
import app.prefs.PreferenceStorage
import app.user.MemoryUserProvider
import com.sysabex.gncplay.AppDb
import com.sysabex.gncplay.ServiceLocator
import com.sysabex.gncplay.util.TimelineVideoDownloader
import com.sysabex.gncplay.view.fragment.discovery.timeline.video.VideoPlayerManager
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.model.OfflineFeed
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.util.ModelUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Issue 10, job "yearly timeline summary": the timeline screen's view model as its factory builds it
 * (TimeLineViewModel.create, as TimeLineFragment does) reads the user's year from the backend stand-in, built from the
 * listens the app reported, and lines up the summary screens in their order: top artists, songs, albums, the year's
 * playlist, moods, total time, the closing screens; the summary screen carries the served totals and top song.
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
        ServiceLocator.initialize(context)
        db = AppDb.getInstance(context)
        CacheApiResponseProvider.init(db)
        PreferenceStorage.init(context.getSharedPreferences("timeline", Context.MODE_PRIVATE), users, menus, ModelUtils.getGson())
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
}
