package com.sysabex.gncplay.view.fragment.screens

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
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
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.fragment.discovery.ShowCaseFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.layOut
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.api.util.ServerUtils
import databinding.FragmentShowcaseBinding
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
 * Issue 23, the old home's showcase (ShowCaseFragment, in MainActivity as the home and the radio page show it): its
 * pager shows the banners the stand-in serves, one page each; a tapped banner opens its link (the first banner's list).
 */
// The real App (AppWorldRunner keeps its singletons apart), as RecentlyPlayedPagesTest; a sandbox of its own.
@RunWith(AppWorldRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = App::class, instrumentedPackages = ["presenter"])
class ShowCaseBannersTest {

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
        // The app's API and menu are the stand-in's for the test, the app's again after it.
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
        // The response cache the home under the showcase reads (the locator's, made once the start has run).
        cacheSetHere = cacheField.get(null) == null
        if (cacheSetHere) CacheApiResponseProvider.init(ServiceLocator.provideDatabase())
        // No player service here: the media browser gets no connection, as when the service is not up.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MusicService::class.java))
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        if (cacheSetHere) cacheField.set(null, null)
        retrofitApi.set(RetrofitAPI.getInstance(), appApi)
        apiInstance.set(null, appApiService)
        menuField.set(RetrofitAPI.getInstance(), appMenu)
        server.stop()
    }

    @Test
    fun showcaseShowsTheServedBannersAndATappedOneOpensItsLink() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
        val showcase = ShowCaseFragment.newInstance()
        main.supportFragmentManager.beginTransaction().add(R.id.do_not_use_constant_container_id, showcase).commitNow()

        val pager = DataBindingUtil.getBinding<FragmentShowcaseBinding>(showcase.requireView())!!.bannerPager
        ScreensBackend.awaitValue { pager.adapter?.takeIf { it.count == 2 } }
        layOut(showcase.requireView())
        val pages = (0 until pager.childCount).map { pager.getChildAt(it) }
        assertEquals(listOf("Morning Boost", "New from Aurora Lane"), pages.map { it.contentDescription.toString() })

        pages.first().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.supportFragmentManager.fragments.filterIsInstance<NewSongListDetailFragment>().lastOrNull()
        assertTrue(main.supportFragmentManager.fragments.toString(), list != null)
        assertEquals("p1", list!!.requireArguments().getString("pid"))
    }
}
