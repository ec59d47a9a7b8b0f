package com.sysabex.gncplay.view.fragment.screens

import android.app.Application
import android.content.ComponentName
import android.view.View
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.auth.TokenStorePrefs
import app.cache.CacheApiResponseProvider
import app.menu.cache.MemoryMenuStore
import com.sysabex.api.ApiService
import com.sysabex.gncplay.App
import com.sysabex.gncplay.R
import com.sysabex.gncplay.ServiceLocator
import com.sysabex.gncplay.player.AppWorldRunner
import com.sysabex.gncplay.player.MusicService
import com.sysabex.gncplay.player.QueueManager
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.fragment.discovery.LatestListenedSongFragment
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.click
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.layOut
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.recycler
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.texts
import com.sysabex.gncplay.view.fragment.videos.LatestWatchedVideosFragment
import com.sysabex.model.ListenEventV2
import com.sysabex.model.OfflineFeedV2
import com.sysabex.model.WatchEventV2
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.api.util.ServerUtils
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubs.backend.BackendServer
import token.TokenSessionImpl
import java.nio.file.Paths

/**
 * Issue 11, My Music's recently-listened songs and videos tabs (LatestListenedSongFragment, LatestWatchedVideosFragment
 * as RecentlyListenedPagerAdapter gives them: short mode 2, type 2, ten items), in MainActivity as the app shows them
 * (their rows play through it: MediaBaseFragment.playWithQueue). After the app reported a song and a video (the
 * listening report), the pages show them first; a tapped song plays with the page's songs as the queue; a tapped
 * video (not streamable for the stand-in's free user) brings the premium upsell instead of playing. (The lists,
 * podcasts and audiobooks pages: RecentlyListenedPagesTest.)
 */
// The real App (AppWorldRunner keeps its singletons apart); a sandbox of its own (instrumentedPackages), created
// lazily, so that Retrofit answers on the main thread as on Android.
@RunWith(AppWorldRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = App::class, instrumentedPackages = ["app.album.recentplay"])
class RecentlyPlayedPagesTest {

    // Before App.onCreate builds its Retrofit (which fixes where answers are handed).
    init {
        ScreensBackend.answerOnTheMainThread()
    }

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var server: BackendServer
    private var controller: ActivityController<MainActivity>? = null
    private val retrofitApi = RetrofitAPI::class.java.getDeclaredField("apiService").apply { isAccessible = true }
    private var appApi: Any? = null
    private val apiInstance = ApiService::class.java.getDeclaredField("instance").apply { isAccessible = true }
    private var appApiService: Any? = null
    private val menuField = RetrofitAPI::class.java.getDeclaredField("menuProvider").apply { isAccessible = true }
    private var appMenu: Any? = null
    private val cacheField = CacheApiResponseProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }
    private var cacheSetHere = false

    @Before
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        server = BackendServer.start(0, Paths.get("stubs", "backend", "data"), folder.newFolder("backend").toPath())
        // The app's API and menu are the stand-in's for the test (as in PlayerFragmentTest), the app's again after it.
        appApi = retrofitApi.get(RetrofitAPI.getInstance())
        appApiService = apiInstance.get(null)
        appMenu = menuField.get(RetrofitAPI.getInstance())
        System.setProperty(ServerUtils.MOCK_BASE_URL_PROPERTY, server.baseUrl)
        val api = try {
            ApiService(app, TokenSessionImpl(TokenStorePrefs(app)), ScreensBackend.Online, ScreensBackend.QuietLogger)
        } finally {
            System.clearProperty(ServerUtils.MOCK_BASE_URL_PROPERTY)
        }
        retrofitApi.set(RetrofitAPI.getInstance(), api)
        apiInstance.set(null, api)
        menuField.set(RetrofitAPI.getInstance(), MemoryMenuStore().apply { saveMenu(api.service.getApplicationMenu().execute().body()!!.result) })
        // The response cache the home reads (the locator's, made once the start has run).
        cacheSetHere = cacheField.get(null) == null
        if (cacheSetHere) CacheApiResponseProvider.init(ServiceLocator.provideDatabase())
        // What the app reports after playing (FeedOfflineRepository): song 1001, video 2001.
        val feed = OfflineFeedV2("1",
            listenEvents = listOf(ListenEventV2(songId = "1001", time = "2026-12-15 10:00:00")),
            watchEvents = listOf(WatchEventV2(videoId = "2001", time = "2026-12-15 10:05:00")))
        assertTrue(api.service.feedOfflineV2(feed).execute().isSuccessful)
        // No player service here: the media browser gets no connection, as when the service is not up.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MusicService::class.java))
    }

    @After
    fun stop() {
        // Destroying MainActivity disposes the screens (their app-wide broadcast receivers go with them).
        controller?.pause()?.stop()?.destroy()
        QueueManager.clearQueues()
        if (cacheSetHere) cacheField.set(null, null)
        retrofitApi.set(RetrofitAPI.getInstance(), appApi)
        apiInstance.set(null, appApiService)
        menuField.set(RetrofitAPI.getInstance(), appMenu)
        server.stop()
    }

    @Test
    fun aTappedSongPlaysInThePagesSongsAndAVideoBringsThePremiumUpsell() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()

        val songs = LatestListenedSongFragment.newInstance(2, 10, 2)
        click(open(main, songs, "City Lights"), "City Lights")
        // The queue is the page's songs (the heard one first, then the earlier history).
        val pageSongs = songs.mBinding!!.header!!.songs.map { it.id }
        assertEquals(listOf("1001", "1005"), pageSongs)
        assertEquals(pageSongs, QueueManager.getPlayingQueueOrEmpty().map { it.description.mediaId })

        QueueManager.clearQueues()
        click(open(main, LatestWatchedVideosFragment.newInstance(2, 10, 2), "City Lights (Video)"), "City Lights (Video)")
        val upsell = main.getString(R.string.premium_upsell_video_popup_text)
        ScreensBackend.awaitValue { texts(main.window.decorView).firstOrNull { upsell in it } }
        assertTrue(QueueManager.getPlayingQueueOrEmpty().isEmpty())
    }

    /** Shows the page in MainActivity's screen container and waits for its first row to show [first]; returns that row. */
    private fun open(main: MainActivity, page: Fragment, first: String): View {
        main.supportFragmentManager.beginTransaction().add(R.id.do_not_use_constant_container_id, page).commitNow()
        val rows = recycler(page.requireView())!!
        return ScreensBackend.awaitValue {
            layOut(page.requireView())
            rows.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { first in texts(it) }
        }
    }
}
