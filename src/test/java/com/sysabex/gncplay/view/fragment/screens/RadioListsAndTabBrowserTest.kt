package com.sysabex.gncplay.view.fragment.screens

import android.app.Application
import android.os.Looper
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.databinding.FragmentRadioPlaylistBinding
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.util.LocalBroadcaster
import com.sysabex.gncplay.view.fragment.concert.BrowseItem
import com.sysabex.gncplay.view.fragment.concert.TabBrowserFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.view.fragment.radio.RadioPlaylistFragment
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.layOut
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.texts
import com.sysabex.model.api.RetrofitAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import user.UserProviderImpl

/**
 * The radio page's lists section (RadioPlaylistFragment, as the radio page adds it) shows the lists the
 * backend stand-in offers the radio page, and a list opens its page; the tab browser (TabBrowserFragment) loads the
 * page of its item in its web view.
 */
// A sandbox of its own (instrumentedPackages), so that Retrofit answers on the main thread as on Android.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.sysabex.gncplay.view.fragment.radio.lists"])
class RadioListsAndTabBrowserTest {

    init {
        ScreensBackend.answerOnTheMainThread()
    }

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private var controller: ActivityController<ScreenHostActivity>? = null

    @Before
    fun start() {
        ScreensAppState.setUp(app)
        AnalyticsWorld.start(app)
        // The returned provider goes to IOManager, so both work with the same signed-in user.
        val users = backend.signInAsTheApp(app, "radio-lists")
        IOManager.init(app, ScreensBackend.QuietLogger, null, users)
        ScreensAppState.setUpPodcastPage(app)
        // What App.onCreate sets up for the list page (its view model's action dispatcher).
        ScreensAppState.setUpWhereUnset(LocalBroadcaster::class.java) { LocalBroadcaster.initialize(app) }
    }

    @After
    fun stop() {
        // If a test stopped before host() ran, the controller is null and this chain is skipped.
        controller?.pause()?.stop()?.destroy()
        UserProviderImpl.getInstance().clearUser()
        ScreensAppState.clearInstances(RetrofitAPI::class.java, IOManager::class.java, UserProviderImpl::class.java)
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun radioListsSectionShowsTheOfferedListsAndAListOpensItsPage() {
        val lists = backend.api.service.getRadioPlaylist(1, 50).execute().body()!!.result
        assertTrue(lists.isNotEmpty())

        val host = host()
        val section = RadioPlaylistFragment.newInstance()
        host.show(section)
        val list = DataBindingUtil.getBinding<FragmentRadioPlaylistBinding>(section.requireView())!!.radioPlaylists
        // The section starts with placeholder rows; the stand-in's lists replace them.
        val row = ScreensBackend.awaitValue {
            layOut(list, exactly = false)
            // Both conditions are needed because placeholder rows are listed first: with three
            // served lists, the wait ends only when the adapter holds three items and row 0 shows
            // lists[0].name.
            list.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { lists[0].name in texts(it) && list.adapter!!.itemCount == lists.size }
        }

        row.performClick()
        // Idling lets the transaction the click started run before the fragments are read.
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if the tap opened no list page or more than one.
        val opened = host.supportFragmentManager.fragments.filterIsInstance<NewSongListDetailFragment>().single()
        // The opened page gets the tapped list's id under "pid".
        assertEquals(lists[0].id, opened.requireArguments().getString("pid"))
    }

    @Test
    fun tabBrowserLoadsItsItemsPage() {
        val host = host()
        val page = TabBrowserFragment.newInstance(BrowseItem("localhost/concerts"))
        host.show(page)
        // Idling lets the work the fragment queued on the main looper run before the web view is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        val web = page.requireView().findViewById<WebView>(R.id.webView)
        assertEquals(android.view.View.VISIBLE, web.visibility)
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.startsWith("http://localhost/concerts"))
    }

    /**
     * setup() takes the activity through create, start and resume; the stored controller is the
     * one teardown destroys.
     */
    private fun host(): ScreenHostActivity =
        Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
}
