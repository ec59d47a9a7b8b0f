package com.sysabex.gncplay.view.fragment.screens

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.account.AccountHelper
import app.menu.cache.MemoryMenuStore
import app.prefs.PreferenceStorage
import app.user.UserProvider
import com.google.gson.Gson
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.util.LocalBroadcaster
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.layOut
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.textViews
import com.sysabex.gncplay.view.fragment.videos.details.NewVideoListDetailFragment
import com.sysabex.model.api.RetrofitAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import theme.FizyThemes
import user.UserProviderImpl
import java.time.Duration

/**
 * The list pages as the app shows them: a song list's page (NewSongListDetailFragment, list p1) lays its
 * songs out in rows under its header (its list had no layout manager, so no song showed); a video list's page
 * (NewVideoListDetailFragment, list vp2) in the app's theme (FizyThemes, as MainActivity applies it) draws its rows'
 * titles in the theme's text colours (the row binding read them under ids the theme did not hold: transparent).
 */
// A sandbox of its own (instrumentedPackages), so that Retrofit answers on the main thread as on Android.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.listdetail.rows"])
class ListDetailRowsTest {

    init {
        // Before the rule's ApiService builds its Retrofit (which fixes where answers are handed).
        ScreensBackend.answerOnTheMainThread()
    }

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private var controller: ActivityController<ScreenHostActivity>? = null
    private lateinit var users: UserProvider

    @Before
    fun start() {
        ScreensAppState.setUp(app)
        AnalyticsWorld.start(app)
        // What App.onCreate sets up before a list page opens: the signed-in user, the offline store, the preferences,
        // the broadcaster the song list's view model sends with.
        users = backend.signInAsTheApp(app, "list-rows") { AccountHelper.getUserProvider() }
        IOManager.init(app, ScreensBackend.QuietLogger, null, users)
        ScreensAppState.setUpWhereUnset(PreferenceStorage::class.java) {
            PreferenceStorage.init(app.getSharedPreferences("list-rows-prefs", Context.MODE_PRIVATE),
                users, MemoryMenuStore(), Gson())
        }
        ScreensAppState.setUpWhereUnset(LocalBroadcaster::class.java) { LocalBroadcaster.initialize(app) }
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        users.clearUser()
        ScreensAppState.clearInstances(RetrofitAPI::class.java, IOManager::class.java, UserProviderImpl::class.java)
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun songListPageShowsItsSongsInRows() {
        val served = backend.api.service2.getSongs("playlist", "p1").execute().body()!!.result.map { it.name }
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        val screen = NewSongListDetailFragment.getInstance("p1")
        host.show(screen)

        assertEquals(served, ScreensBackend.awaitValue {
            layOut(screen.requireView())
            shownTitles(screen.binding.songListRView, served).takeIf { it.size == served.size }
        })
    }

    @Test
    fun videoListRowsDrawTheirTitlesInTheThemesColours() {
        val served = backend.api.service.getVideosFromVideoList("vp2", false).execute().body()!!.result.map { it.name }
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        FizyThemes.applyTheme(host)
        val screen = NewVideoListDetailFragment.getInstance("vp2")
        host.show(screen)

        val list = screen.binding.videoListRView
        val titles = ScreensBackend.awaitValue {
            layOut(screen.requireView())
            rows(list).flatMap { textViews(it) }.filter { it.text.toString() in served }.takeIf { it.size == served.size }
        }
        assertEquals(served.map { 255 }, titles.map { Color.alpha(it.currentTextColor) })
    }

    private fun rows(list: RecyclerView): List<View> =
        (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }

    /** The titles of [served] the list's laid-out rows show, in the rows' order. */
    private fun shownTitles(list: RecyclerView, served: List<String>): List<String> =
        rows(list).mapNotNull { row -> textViews(row).map { it.text.toString() }.firstOrNull { it in served } }
}
