package com.sysabex.gncplay.view.fragment.videos

import android.app.Application
import android.content.ComponentName
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.album.NewReleasesVideosViewModel
import app.databinding.ToolbarRecyclerTextBinding
import androidx.databinding.DataBindingUtil
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.QuietLogger
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.layOut
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.texts
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.gncplay.player.MusicService
import com.google.gson.Gson
import com.sysabex.gncplay.manager.IOManager
import session.PrefsUserSession
import user.UserProviderImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import network.NetworkMonitor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * The video tab's "new videos" section (as VideoFragment adds it for newlyReleases: mode 2, 10 rows):
 * it starts with placeholder rows, loads the container through RetrofitAPI's service from the backend stand-in,
 * and the first page replaces the placeholders with the container's videos, newest first, named on the rows.
 */
// A sandbox of its own (instrumentedPackages), so that Retrofit answers on the main thread as on Android: the list's
// adapter then changes between layouts only.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.album.videos"])
class NewReleasedVideosShowTest {

    // Before the rule's ApiService builds its Retrofit (which fixes where answers are handed).
    init {
        ScreensBackend.answerOnTheMainThread()
    }

    @get:Rule
    val backend = ScreensBackendRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private var host: ActivityController<VideoHostActivity>? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)

    @Before
    fun start() {
        ScreensAppState.setUp(context)
        // What App.onCreate sets up before a media screen opens (the offline states of the rows).
        UserProviderImpl.init(PrefsUserSession(context.getSharedPreferences("videos", Context.MODE_PRIVATE), Gson()))
        IOManager.init(context, QuietLogger, null, UserProviderImpl.getInstance())
        NetworkMonitor.initialize(context, scope)
        RetrofitAPI.init(context, null, null, backend.api, null)
        // No player service here: the host's media browser gets no connection, as when the service is not up.
        shadowOf(context as Application).declareComponentUnbindable(ComponentName(context, MusicService::class.java))
    }

    @After
    fun stop() {
        // Destroying the host detaches the screen's views (the toolbar unregisters its app-wide broadcast receiver).
        host?.pause()?.stop()?.destroy()
        ScreensAppState.clearInstances(RetrofitAPI::class.java)
        scope.cancel()
        ScreensAppState.clearInstances(IOManager::class.java, UserProviderImpl::class.java, NetworkMonitor::class.java)
        ScreensAppState.clear()
    }

    @Test
    fun newVideosListShowsTheContainersVideos() {
        val expected = backend.api.service.getNewReleasesVideosV2("recent_videos_worldwide", 1, 20)
            .execute().body()!!.result.list.map { it.name }
        assertTrue(expected.isNotEmpty())

        host = Robolectric.buildActivity(VideoHostActivity::class.java).setup()
        val screen = NewRelasedVideosFragment.newInstance(2, 10, "recent_videos_worldwide", true)
        host!!.get().show(screen)

        val binding = DataBindingUtil.getBinding<ToolbarRecyclerTextBinding>(screen.requireView())!!
        val model: NewReleasesVideosViewModel = binding.listModel!!
        val shown = ScreensBackend.awaitValue { model.videos.takeIf { v -> v.none { it.id == "placeHolderId" } }?.map { it.name } }
        assertEquals(expected, shown)

        val list = binding.recyclerView
        layOut(list, exactly = false)
        val firstRow = list.findViewHolderForAdapterPosition(0)!!.itemView
        val texts = texts(firstRow)
        assertTrue("first row shows ${expected[0]}: $texts", texts.contains(expected[0]))
    }
}
