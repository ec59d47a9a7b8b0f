package com.sysabex.gncplay.view.fragment.discovery

import android.app.Application
import android.os.Looper
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.util.LocalBroadcaster
import com.sysabex.gncplay.util.ResourceProviderImpl
import com.sysabex.gncplay.view.fragment.discovery.hotalbums.DiscoveryHotAlbumsFragment
import com.sysabex.gncplay.view.fragment.discovery.mostpopular.SelectedForYouListFragment
import com.sysabex.gncplay.view.fragment.discovery.podcasts.DiscoveryPodcastsFragment
import com.sysabex.gncplay.view.fragment.discovery.recentlylistened.RecentlyListenedFragment
import com.sysabex.gncplay.view.fragment.discovery.themes.DiscoveryThemesFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.view.fragment.podcast.PodcastDetailFragment
import com.sysabex.gncplay.view.fragment.screens.ComposeTexts
import com.sysabex.gncplay.view.fragment.screens.ScreenHostActivity
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.gncplay.view.fragment.screens.ViewTexts
import com.sysabex.model.ListenEventV2
import com.sysabex.model.OfflineFeedV2
import com.sysabex.model.api.RetrofitAPI
import databinding.FizyListBinding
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
import user.UserProviderImpl

/**
 * Issue 23, the old home (FizyDiscoveryMainFragment) and the sections of it that open the other part's screens: the
 * home adds a section screen a section of the menu, in the menu's order; the popular podcasts, themes and recently
 * listened sections open with what the backend stand-in serves, and a tapped card opens its page.
 */
@RunWith(RobolectricTestRunner::class)
class OldHomeTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private var controller: ActivityController<ScreenHostActivity>? = null
    private lateinit var host: ScreenHostActivity

    @Before
    fun start() {
        ScreensAppState.setUp(app)
        AnalyticsWorld.start(app)
        val users = backend.signInAsTheApp(app, "old-home")
        IOManager.init(app, ScreensBackend.QuietLogger, null, users)
        ScreensAppState.setUpPodcastPage(app)
        ScreensAppState.setUpWhereUnset(LocalBroadcaster::class.java) { LocalBroadcaster.initialize(app) }
        ScreensAppState.setUpWhereUnset(ResourceProviderImpl::class.java) { ResourceProviderImpl.init(app) }
        ComposeTexts.wakeUiDispatcher()
        host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
            .also { it.setRootLayout(CoordinatorLayout(it)) }
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        UserProviderImpl.getInstance().clearUser()
        ScreensAppState.clearInstances(RetrofitAPI::class.java, IOManager::class.java, UserProviderImpl::class.java)
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun theOldHomeAddsTheMenusSectionsInItsOrder() {
        val home = FizyDiscoveryMainFragment.newInstance()
        host.show(home)
        shadowOf(Looper.getMainLooper()).idle()

        // The menu's flat sections the home knows, by their order: banner, recently played, popular lists, hot albums, themes.
        val binding = DataBindingUtil.getBinding<FizyListBinding>(home.requireView())!!
        val shown = (0 until binding.discoverContainer.childCount).map { i ->
            home.childFragmentManager.findFragmentById(binding.discoverContainer.getChildAt(i).id)?.javaClass
        }
        assertEquals(listOf(ShowCaseFragment::class.java, RecentlyListenedFragment::class.java,
            SelectedForYouListFragment::class.java, DiscoveryHotAlbumsFragment::class.java, DiscoveryThemesFragment::class.java), shown)
    }

    @Test
    fun popularPodcastsShowThePodcastsAndAPodcastOpensItsPage() {
        val podcasts = backend.api.service.getDiscoveryPodcasts(1, 20).execute().body()!!.result

        val screen = show(DiscoveryPodcastsFragment.newInstance())
        awaitTexts(screen) { podcasts[0].name in it }
        ComposeTexts.click(screen.requireView(), podcasts[0].name)
        assertEquals(podcasts[0].id, opened<PodcastDetailFragment>().requireArguments().getLong("podcastId"))
    }

    @Test
    fun themesShowTheThemesAndAThemeOpensItsLists() {
        val themes = backend.api.service.playlistThemes.execute().body()!!.result

        val screen = show(DiscoveryThemesFragment.newInstance())
        awaitTexts(screen) { themes[0].name in it }
        ComposeTexts.click(screen.requireView(), themes[0].name)
        assertEquals(themes[0].id, opened<ThemesDetailFragment>().requireArguments().getLong("THEME_ID"))
    }

    @Test
    fun recentlyListenedShowsWhatTheUserHeardAndAListOpens() {
        // What the app reports after playing (FeedOfflineRepository): a song heard from list p1.
        val feed = OfflineFeedV2(UserProviderImpl.getInstance().getUserId(),
            listenEvents = listOf(ListenEventV2(eventOriginId = "p1", songId = "1001", time = "2026-12-15 10:00:00")))
        backend.api.service.feedOfflineV2(feed).execute()

        val screen = show(DiscoverRecentlyListenedFragment.newInstance())
        val list = ViewTexts.recycler(screen.requireView())!!
        val row = ScreensBackend.awaitValue {
            ViewTexts.layOut(list, exactly = false)
            list.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { "Morning Boost" in ViewTexts.texts(it) }
        }
        row.performClick()
        assertEquals("p1", opened<NewSongListDetailFragment>().requireArguments().getString("pid"))
    }

    private fun <T : Fragment> show(screen: T): T {
        host.show(screen)
        return screen
    }

    private fun awaitTexts(screen: Fragment, shows: (List<String>) -> Boolean): List<String> {
        var last = emptyList<String>()
        return try {
            ScreensBackend.awaitValue { ComposeTexts.laidOut(screen.requireView()).also { last = it }.takeIf(shows) }
        } catch (e: IllegalStateException) {
            throw AssertionError("the screen shows $last", e)
        }
    }

    private inline fun <reified T : Fragment> opened(): T {
        shadowOf(Looper.getMainLooper()).idle()
        return ScreensBackend.awaitValue { host.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull() }
    }
}
