/*
 * Opens each view-based search tab in ScreenHostActivity against the test backend and checks that
 * the tab shows one row for each backend hit for the query, with the first hit's label in the
 * first row. tapFirstHit then clicks that row and returns the single fragment the click added to
 * the host. optionsOfFirstHit clicks the row's options button instead and waits for a
 * MoreOptionsDialog among the tab's child fragments. Other tests fill the YouTube tab through
 * YoutubeCache and cover SearchMainFragmentNew's suggested artists. start has to finish before any
 * tab is shown, and stop destroys the activity before it clears the app-wide instances.
 */
package com.sysabex.gncplay.view.fragment.search

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.moreoptions.MoreOptionsDialog
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.databinding.SearchTabBinding
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.util.LocalBroadcaster
import com.sysabex.gncplay.util.ResourceProviderImpl
import com.sysabex.gncplay.view.fragment.album.AlbumDetailFragment
import com.sysabex.gncplay.view.fragment.artist.ArtistMainFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.view.fragment.podcast.PodcastDetailFragment
import com.sysabex.gncplay.view.fragment.screens.ScreenHostActivity
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.layOut
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.texts
import com.sysabex.gncplay.view.fragment.search.episode.SearchEpisodeFragment
import com.sysabex.gncplay.view.fragment.search.main.SearchMainFragmentNew
import com.sysabex.gncplay.view.fragment.search.podcast.SearchPodcastFragment
import com.sysabex.gncplay.view.fragment.videos.details.NewVideoListDetailFragment
import com.sysabex.gncplay.databinding.SearchYoutubeBinding
import com.sysabex.gncplay.youtube.data.YoutubeCache
import com.sysabex.gncplay.youtube.data.YoutubeItem
import com.sysabex.gncplay.youtube.view.SearchYoutubeFragment
import com.sysabex.model.FastSearch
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
import org.robolectric.shadows.ShadowDialog
import user.UserProviderImpl

/**
 * The view-based search tabs, each opened as its "see all" opens it (mode 1, no item limit, the query): the
 * tab lists what the backend stand-in finds for the query, and a tapped hit opens its page (albums, artists, lists,
 * video lists, podcasts, episodes) or, for songs and videos, the media is looked up and its options sheet opens; the YouTube tab
 * lists the videos the search page found on YouTube for the query, and a video asks about mobile data first.
 */
// A sandbox of its own (instrumentedPackages), so that Retrofit answers on the main thread as on Android.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.sysabex.gncplay.view.fragment.search.tabs"])
class SearchTabsTest {

    /**
     * This runs while the test instance is constructed, which is before the rule and start, so the
     * backend's answering mode is in place before any call.
     */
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
        // The user provider this returns is the one IOManager is built with on the next line.
        val users = backend.signInAsTheApp(app, "search-tabs")
        IOManager.init(app, ScreensBackend.QuietLogger, null, users)
        ScreensAppState.setUpPodcastPage(app)
        ScreensAppState.setUpWhereUnset(ResourceProviderImpl::class.java) { ResourceProviderImpl.init(app) }
        // What App.onCreate sets up for the list page (its view model's action dispatcher).
        ScreensAppState.setUpWhereUnset(LocalBroadcaster::class.java) { LocalBroadcaster.initialize(app) }
    }

    @After
    fun stop() {
        // The chain is skipped when a test opened no activity, because controller then stays null.
        controller?.pause()?.stop()?.destroy()
        // The user is cleared while UserProviderImpl.getInstance still reaches it, since its
        // instance is dropped on the next line.
        UserProviderImpl.getInstance().clearUser()
        ScreensAppState.clearInstances(RetrofitAPI::class.java, IOManager::class.java, UserProviderImpl::class.java)
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun albumTabListsTheFoundAlbumsAndOneOpensItsPage() {
        val page = tapFirstHit(SearchAlbumsFragment.newInstance(1, -1, null, "rust"), "album", "rust")
        assertTrue(page is AlbumDetailFragment)
    }

    @Test
    fun artistTabListsTheFoundArtistsAndOneOpensItsPage() {
        val page = tapFirstHit(SearchArtistFragment.newInstance(1, -1, null, "aurora"), "artist", "aurora")
        assertTrue(page is ArtistMainFragment)
    }

    @Test
    fun listTabListsTheFoundListsAndOneOpensItsPage() {
        // The backend's type for lists is "listall"; if it gives a different number of hits than
        // the tab shows, firstRow's wait for one row per hit does not end.
        val page = tapFirstHit(SearchListsFragment.newInstance(1, -1, null, "road"), "listall", "road")
        assertTrue(page is NewSongListDetailFragment)
    }

    @Test
    fun videoListTabListsTheFoundVideoListsAndOneOpensItsPage() {
        val page = tapFirstHit(SearchVideoListFragment.newInstance(1, -1, null, "clips"), "videolistall", "clips")
        assertTrue(page is NewVideoListDetailFragment)
        // The opened page is expected to carry the video list's id under the argument key "pid".
        assertEquals("vp1", page.requireArguments().getString("pid"))
    }

    @Test
    fun episodeTabListsTheFoundEpisodesAndOneOpensItsPodcast() {
        // The episode and podcast tabs take the query third and null fourth, which is the reverse
        // of the album, artist, list and video list tabs.
        val page = tapFirstHit(SearchEpisodeFragment.newInstance(1, -1, "city", null), "episode", "city")
        assertTrue(page is PodcastDetailFragment)
        // Here the podcast id arrives as a long under "podcastId"; the podcast tab's hit leads to
        // the same podcast, 501.
        assertEquals(501L, page.requireArguments().getLong("podcastId"))
    }

    @Test
    fun podcastTabListsTheFoundPodcastsAndOneOpensItsPage() {
        val page = tapFirstHit(SearchPodcastFragment.newInstance(1, -1, "sound", null), "podcast", "sound")
        assertTrue(page is PodcastDetailFragment)
        assertEquals(501L, page.requireArguments().getLong("podcastId"))
    }

    @Test
    fun songTabListsTheFoundSongsAndASongsOptionsOpenForTheLookedUpSong() {
        optionsOfFirstHit(SearchSongsFragment.newInstance(1, -1, null, "city"), "song", "city")
    }

    @Test
    fun videoTabListsTheFoundVideosAndAVideosOptionsOpenForTheLookedUpVideo() {
        optionsOfFirstHit(SearchVideoFragment.newInstance(1, -1, null, "rust"), "video", "rust")
    }

    @Test
    fun youtubeTabListsTheVideosFoundForTheQueryAndOneAsksAboutMobileDataFirst() {
        // What the search page found on YouTube for the text (kept for the session).
        val videos = listOf(YoutubeItem("yt1", "Aurora Lane", "http://localhost/image/video/yt1", "City Lights (Official)"),
            YoutubeItem("yt2", "Night Owl Trio", "http://localhost/image/video/yt2", "City at Night"))
        // The videos are stored under "city", the same text the tab is given below.
        YoutubeCache.getInstance().put("city", videos)

        val tab = SearchYoutubeFragment.newInstance(1, -1, null, "city")
        open(tab)
        val list = DataBindingUtil.getBinding<SearchYoutubeBinding>(tab.requireView())!!.searchList
        // Waits until the adapter holds both stored videos.
        ScreensBackend.awaitValue { list.adapter?.itemCount?.takeIf { it == videos.size } }
        // Measuring with unspecified specs lets the rows take their content's height, so the first
        // row gets a view holder.
        layOut(list, exactly = false)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(texts(row).toString(), texts(row).containsAll(listOf("City Lights (Official)", "Aurora Lane")))

        // Off Wi-Fi (as here) the video asks first; cancel plays nothing.
        row.performClick()
        // Runs the click's posted work so that the warning dialog is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Takes the newest dialog Robolectric saw; the cast fails if the click opened anything
        // other than an AlertDialog.
        val warning = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(warning.isShowing)
        // The negative button is the cancel choice, and after the looper runs the dialog must be
        // dismissed.
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!warning.isShowing)
    }

    @Test
    fun olderSearchPageListsTheSuggestedArtistsAndOneOpensItsPage() {
        // Asks the backend for the suggested artists directly; the page must list all of them,
        // with the first one in the first row.
        val artists = backend.api.service2.fetchTopArtists().execute().body()!!.result
        assertTrue(artists.isNotEmpty())

        val page = SearchMainFragmentNew.newInstance()
        val host = open(page)
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The layout pass sits inside the wait because rows get view holders only when the list is
        // laid out after its adapter has data; the wait ends once the first row shows the first
        // artist's name.
        val row = ScreensBackend.awaitValue {
            layOut(list, exactly = false)
            list.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { artists[0].name in texts(it) }
        }
        assertEquals(artists.size, list.adapter!!.itemCount)

        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single fails if the tap opened no artist page or more than one.
        val opened = host.supportFragmentManager.fragments.filterIsInstance<ArtistMainFragment>().single()
        assertEquals(artists[0].id, opened.requireArguments().getString(ArtistMainFragment.ARG_ARTIST_ID))
    }

    /** Opens [tab], waits for its rows (the stand-in's hits for [query]), taps the first; gives the page it opened. */
    private fun tapFirstHit(tab: Fragment, type: String, query: String): Fragment {
        val hits = found(type, query)
        val host = open(tab)
        val list = listOf(tab)
        val row = firstRow(list, hits)
        // Snapshots the fragments before the tap; the set difference afterwards is what the tap
        // added, and single fails unless exactly one fragment was added.
        val before = host.supportFragmentManager.fragments.toSet()
        row.performClick()
        // Runs the fragment transaction the click posted, so the new page is in the fragment
        // manager before the difference is taken.
        shadowOf(Looper.getMainLooper()).idle()
        return (host.supportFragmentManager.fragments - before).single()
    }

    private fun optionsOfFirstHit(tab: Fragment, type: String, query: String) {
        val hits = found(type, query)
        open(tab)
        // The first row's options button: the tab looks the media up, then opens its options sheet.
        firstRow(listOf(tab), hits).findViewById<android.view.View>(R.id.ivRightOperation).performClick()
        // The sheet opens only after the lookup answers, so the wait polls the tab's child
        // fragments until exactly one MoreOptionsDialog is among them.
        val sheet = ScreensBackend.awaitValue { tab.childFragmentManager.fragments.filterIsInstance<MoreOptionsDialog>().singleOrNull() }
        // The media in the sheet must have the first hit's id.
        assertEquals(hits[0].id, sheet.moreOptionsData!!.media!!.id)
    }

    /**
     * Fails at once when the backend finds nothing, because with zero hits the wait in firstRow
     * would pass and hits[0] would then throw.
     */
    private fun found(type: String, query: String): List<FastSearch> =
        backend.api.service2.getTypedSearch(type, query, 1, 50).execute().body()!!.result.also { assertTrue(it.isNotEmpty()) }

    private fun open(tab: Fragment): ScreenHostActivity {
        // setup takes the activity through create, start and resume; the controller is kept so
        // that stop can destroy it.
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        // Its root, as MainActivity gives it (the older search page sets its toolbar on it).
        host.setRootLayout(CoordinatorLayout(host))
        host.show(tab)
        return host
    }

    /**
     * The podcast and episode tabs have layouts with bindings of their own, and every other tab is
     * read through SearchTabBinding.
     */
    private fun listOf(tab: Fragment): RecyclerView = when (tab) {
        is SearchPodcastFragment -> DataBindingUtil.getBinding<com.sysabex.gncplay.databinding.FragmentSearchPodcastsBinding>(tab.requireView())!!.recyclerView
        is SearchEpisodeFragment -> DataBindingUtil.getBinding<com.sysabex.gncplay.databinding.SearchEpisodesBinding>(tab.requireView())!!.recyclerView
        else -> mBindingOf(tab).recyclerView
    }

    private fun mBindingOf(tab: Fragment): SearchTabBinding = DataBindingUtil.getBinding(tab.requireView())!!

    /** Waits until the list holds one row per hit, lays it out and gives the first row (showing the first hit). */
    private fun firstRow(list: RecyclerView, hits: List<FastSearch>): android.view.View {
        // Waits until the adapter's count equals the number of hits; a count that never matches
        // keeps the wait running.
        ScreensBackend.awaitValue { list.adapter?.itemCount?.takeIf { it == hits.size } }
        layOut(list, exactly = false)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // contains compares whole TextView texts, so the label must be the full text of one view
        // in the row.
        assertTrue("first row shows ${hits[0].label}: ${texts(row)}", texts(row).contains(hits[0].label))
        return row
    }
}
