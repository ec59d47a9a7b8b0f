package com.sysabex.gncplay.view.fragment.screens

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.util.LocalBroadcaster
import com.sysabex.gncplay.util.ResourceProviderImpl
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.gncplay.view.fragment.album.AlbumDetailFragment
import com.sysabex.gncplay.view.fragment.discovery.DiscoverRecentlyListenedFragment
import com.sysabex.gncplay.view.fragment.discovery.NewReleasesFragment
import com.sysabex.gncplay.view.fragment.discovery.RecentlyListenedAllFragment
import com.sysabex.gncplay.view.fragment.discovery.ThemesDetailFragment
import com.sysabex.gncplay.view.fragment.discovery.ThemesFragment
import com.sysabex.gncplay.view.fragment.discovery.UserSpecialSongRadiosFragment
import com.sysabex.gncplay.view.fragment.discovery.mostpopular.MostPopularFragment
import com.sysabex.gncplay.view.fragment.discovery.podcasts.PodcastMoreFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.view.fragment.podcast.PodcastDetailFragment
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.layOut
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.recycler
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.texts
import com.sysabex.model.Album
import com.sysabex.model.ListenEventV2
import com.sysabex.model.OfflineFeedV2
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
 * The old home's list screens (views and data binding), each as the app opens it, with the stand-in's data:
 * the popular lists' "see all" (as the popular section's arrow opens it, with the section's lists), the new albums,
 * the themes and a theme's lists, the recently heard lists' section and "see all", the popular podcasts' "see all"
 * and the radio page's song radios; a tapped row opens its page. (The section's test came from
 * DiscoverySectionScreensTest, whose shared sandbox had Retrofit answer on OkHttp's threads: its list's adapter then
 * changed while a layout ran, and now and then the row never showed. The showcase lives in MainActivity:
 * ShowCaseBannersTest.)
 */
// A sandbox of its own (instrumentedPackages), so that Retrofit answers on the main thread as on Android.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["discovery.sections"])
class OldHomeListScreensTest {

    // Before the rule's ApiService builds its Retrofit (which fixes where answers are handed).
    init {
        ScreensBackend.answerOnTheMainThread()
    }

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private var controller: ActivityController<ScreenHostActivity>? = null
    private lateinit var host: ScreenHostActivity

    @Before
    fun start() {
        ScreensAppState.setUp(app)
        AnalyticsWorld.start(app)
        val users = backend.signInAsTheApp(app, "old-home-lists")
        IOManager.init(app, ScreensBackend.QuietLogger, null, users)
        ScreensAppState.setUpWhereUnset(LocalBroadcaster::class.java) { LocalBroadcaster.initialize(app) }
        ScreensAppState.setUpPodcastPage(app)
        ScreensAppState.setUpWhereUnset(ResourceProviderImpl::class.java) { ResourceProviderImpl.init(app) }
        host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        UserProviderImpl.getInstance().clearUser()
        ScreensAppState.clearInstances(RetrofitAPI::class.java, IOManager::class.java, UserProviderImpl::class.java)
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun popularListsSeeAllShowsTheSectionsListsAndOpensOne() {
        val lists = backend.api.service.getPlaylistContainer("populer_playlists_v2", 1, 20).execute().body()!!.result.list
        val row = firstRow(MostPopularFragment.newInstance(1, BaseRecyclerAdapter.NO_LIMIT, lists), "Morning Boost")
        val list = opened<NewSongListDetailFragment>(row)
        assertEquals("p1", list.requireArguments().getString("pid"))
        assertEquals("populer_playlists_v2", list.requireArguments().getString("containerName"))
    }

    @Test
    fun newReleasesShowTheNewestAlbumFirstAndOpenIt() {
        val row = firstRow(NewReleasesFragment.newInstance(), "Tidal Static")
        val album = opened<AlbumDetailFragment>(row).requireArguments().getParcelable<Album>("album")!!
        assertEquals("106", album.id)
    }

    @Test
    fun themesListTheServedThemesAndOpenOnesLists() {
        val row = firstRow(ThemesFragment.newInstance(1, -1, null), "Pop")
        assertEquals(11L, opened<ThemesDetailFragment>(row).requireArguments().getLong("THEME_ID"))
    }

    @Test
    fun themeDetailListsTheThemesListsAndOpensOne() {
        val pop = backend.api.service.getPlaylistThemes().execute().body()!!.result.first { it.name == "Pop" }
        val row = firstRow(ThemesDetailFragment.newInstance(pop), "Morning Boost")
        val list = opened<NewSongListDetailFragment>(row)
        assertEquals("p1", list.requireArguments().getString("pid"))
        assertEquals("Pop", list.requireArguments().getString("themeName"))
    }

    @Test
    fun recentlyHeardListsSectionShowsTheHeardListAndOpensIt() {
        hearASongOfMorningBoost()
        val row = firstRow(DiscoverRecentlyListenedFragment.newInstance(), "Morning Boost")
        assertEquals("p1", opened<NewSongListDetailFragment>(row).requireArguments().getString("pid"))
    }

    @Test
    fun recentlyHeardListsSeeAllShowsTheHeardListAndOpensIt() {
        hearASongOfMorningBoost()
        val row = firstRow(RecentlyListenedAllFragment.newInstance(-1, null), "Morning Boost")
        val list = opened<NewSongListDetailFragment>(row)
        assertEquals("p1", list.requireArguments().getString("pid"))
        assertEquals("latestlistenall", list.requireArguments().getString("containerName"))
    }

    @Test
    fun popularPodcastsSeeAllShowsThePodcastsAndOpensOne() {
        val row = firstRow(PodcastMoreFragment.newInstance("Popular Podcasts", "Popular podcasts", -1, null), "Sound Stories")
        assertEquals(501L, opened<PodcastDetailFragment>(row).requireArguments().getLong("podcastId"))
    }

    @Test
    fun radioPagesSongRadiosShowTheRadiosOfTheLikedSongs() {
        // The stand-in's user likes Summer Ferry (1002, on Morning Boost) and Blue Room (1009, only on Jazz Corner).
        val screen = UserSpecialSongRadiosFragment.newInstance(2)
        val row = firstRow(screen, "Morning Boost")
        assertEquals(listOf("Morning Boost", "Jazz Corner"), texts(screen.requireView()).filter { it.isNotEmpty() }.drop(1))
        assertEquals("p1", opened<NewSongListDetailFragment>(row).requireArguments().getString("pid"))
    }

    /** What the app reports after playing (FeedOfflineRepository): a song heard from list p1 (Morning Boost). */
    private fun hearASongOfMorningBoost() {
        val feed = OfflineFeedV2(UserProviderImpl.getInstance().getUserId(),
            listenEvents = listOf(ListenEventV2(eventOriginId = "p1", songId = "1001", time = "2026-12-15 10:00:00")))
        assertTrue(backend.api.service.feedOfflineV2(feed).execute().isSuccessful)
    }

    /** Opens the screen and waits until its list's first row shows [first]; returns that row. */
    private fun firstRow(screen: Fragment, first: String): View {
        host.show(screen)
        val rows = recycler(screen.requireView())!!
        return ScreensBackend.awaitValue {
            layOut(screen.requireView())
            rows.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { first in texts(it) }
        }
    }

    /** Taps the row and returns the page it opened (the host tags its pages by class). */
    private inline fun <reified T : Fragment> opened(row: View): T {
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = host.supportFragmentManager.findFragmentByTag(T::class.java.name)
        assertTrue(host.supportFragmentManager.fragments.toString(), page is T)
        return page as T
    }
}
