package com.sysabex.gncplay.view.fragment.album

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.album.AlbumDetailViewModel
import app.album.AlbumSongsPresenter
import app.album.detail.AlbumViewModel
import app.menu.cache.MemoryMenuStore
import app.user.MemoryUserProvider
import com.google.gson.Gson
import session.PrefsUserSession
import user.UserProviderImpl
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.manager.PackageManager
import com.sysabex.gncplay.view.fragment.screens.ScreenHostActivity
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.QuietLogger
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.base.BaseMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The job "album page and its songs": an album page opened by id only (AlbumDetailFragment.newInstanceByAlbumId,
 * as links and search open it) has AlbumViewModel fetch the album from the backend stand-in; the songs list of the
 * page (AlbumSongsPresenter, built as AlbumSongsFragment builds it, in a BaseActivity) then lists the album's songs.
 */
@RunWith(RobolectricTestRunner::class)
// An extra instrumented package gives this class its own Robolectric sandbox (as GateFlowsTest), so Retrofit's
// platform is chosen here, before any other test's Retrofit picked the plain JVM one.
@Config(instrumentedPackages = ["app.album.detail"])
class AlbumPageSongsTest {

    @get:Rule
    val state = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var backend: ScreensBackend

    @Before
    fun start() {
        ScreensBackend.answerOnTheMainThread()
        backend = ScreensBackend(context, state.root.toPath())
        val users = MemoryUserProvider()
        RetrofitAPI.init(context, users, MemoryMenuStore(), backend.api, null)
        // What App.onCreate sets up before a page opens (the app's settings store the download checks read).
        AnalyticsWorld.start(context)
        // The offline library the page asks about its downloads (IOManager's store reads the app's user provider).
        UserProviderImpl.init(PrefsUserSession(context.getSharedPreferences("album-page", Context.MODE_PRIVATE), Gson()))
        IOManager.init(context, QuietLogger, null, users)
    }

    @After
    fun stop() {
        backend.stop()
        ScreensAppState.clearInstances(RetrofitAPI::class.java, IOManager::class.java, UserProviderImpl::class.java,
            PackageManager::class.java)
        ScreenHostActivity.clearAppState()
        AnalyticsWorld.clear()
    }

    @Test
    fun albumOpenedByIdIsFetchedAndListsItsSongs() {
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        val page = AlbumViewModel()
        page.loadAlbumFromBundle(AlbumDetailFragment.newInstanceByAlbumId("101").arguments)
        val album = ScreensBackend.awaitValue { page.albumLiveData.value }
        assertEquals("Neon Harbour", album.name)

        val filled = mutableListOf<BaseMedia?>()
        val songs = AlbumSongsPresenter(host, null, null, AlbumDetailViewModel(album), false,
            { filled.addAll(it) }, null)
        songs.loadAlbum()

        ScreensBackend.awaitValue { filled.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("1001", "1002"), songs.allSongs!!.map { it.id })
        assertEquals(listOf("City Lights", "Summer Ferry"), filled.map { it!!.name })
    }
}
