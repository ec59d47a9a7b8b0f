package com.sysabex.gncplay.view.fragment.screens

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.databinding.DataBindingUtil
import app.album.MyMusicViewModel
import app.databinding.TabbedListBinding
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.view.fragment.mymusic.MyMusicFragment
import com.sysabex.gncplay.view.fragment.offline.OfflineDownloadListMainFragment
import com.sysabex.gncplay.view.fragment.offline.OfflineListFragment
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.click
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.layOut
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.texts
import com.sysabex.model.api.RetrofitAPI
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import user.UserProviderImpl

/**
 * My Music and the offline downloads: the My Music tab opens with the rows the menu (backend stand-in)
 * lists - song lists, video lists, albums, followed artists, the offline lists - and its recently-listened tabs; the
 * offline row opens the downloads screen with its offline list page.
 */
@RunWith(RobolectricTestRunner::class)
class MyMusicRowsTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private var controller: ActivityController<ScreenHostActivity>? = null

    @Before
    fun start() {
        ScreensAppState.setUp(app)
        AnalyticsWorld.start(app)
        // What App.onCreate sets up: the signed-in user, the API with the menu, the offline library.
        val users = backend.signInAsTheApp(app, "my-music")
        IOManager.init(app, ScreensBackend.QuietLogger, null, users)
    }

    @After
    fun stop() {
        // Destroying the host disposes the screen (its app-wide broadcast receivers go with it).
        controller?.pause()?.stop()?.destroy()
        // The locator keeps its user provider for the rest of the JVM: sign the test's user out again.
        UserProviderImpl.getInstance().clearUser()
        ScreensAppState.clearInstances(RetrofitAPI::class.java, IOManager::class.java, UserProviderImpl::class.java)
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun myMusicShowsTheMenuRowsAndTheRowsOpenTheirScreens() {
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        val screen = MyMusicFragment.newInstance()
        host.show(screen)
        shadowOf(Looper.getMainLooper()).idle()

        // The rows' list, laid out at a phone's size (the screen's scroll view leaves it unmeasured here).
        val list = DataBindingUtil.getBinding<TabbedListBinding>(screen.requireView())!!.recyclerView
        layOut(list, exactly = false)

        val offline = MyMusicViewModel.getOfflineTitle(app)
        val rows = listOf(app.getString(R.string.song_lists), app.getString(R.string.video_lists),
            app.getString(R.string.my_albums), app.getString(R.string.my_following_artists), offline)
        val texts = texts(list)
        rows.forEach { assertTrue("$it in $texts", it in texts) }
        val tabs = texts(screen.requireView())
        listOf(R.string.songs, R.string.lists, R.string.title_videos).forEach { assertTrue(tabs.toString(), app.getString(it) in tabs) }

        click(screen.requireView(), offline)
        val downloads = host.supportFragmentManager.findFragmentByTag(OfflineDownloadListMainFragment::class.java.name)
        assertTrue(downloads is OfflineDownloadListMainFragment)
        assertTrue(downloads!!.childFragmentManager.fragments.any { it is OfflineListFragment })
    }
}
