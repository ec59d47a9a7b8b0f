/*
 * Robolectric tests that host the old home and each of its discovery section fragments against the
 * backend served by ScreensBackendRule. Each test first reads from backend.api.service what a
 * section should show, so the assertions follow whatever is served. It then hosts the section with
 * show, waits for its drawn texts (awaitTexts) or its clickable cards (cards), and taps a card or
 * the section title. Finally it checks the arguments of the fragment that opened (opened). start
 * must finish before any fragment is shown, and stop clears the user and the singletons so the
 * next test's start can set them up again.
 */
package com.sysabex.gncplay.view.fragment.discovery

import android.app.Application
import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.util.LocalBroadcaster
import com.sysabex.gncplay.util.ResourceProviderImpl
import com.sysabex.gncplay.view.fragment.album.AlbumDetailFragment
import com.sysabex.gncplay.view.fragment.discovery.albumreleaseradar.AlbumReleaseRadarAllFragment
import com.sysabex.gncplay.view.fragment.discovery.albumreleaseradar.AlbumReleaseRadarFragment
import com.sysabex.gncplay.view.fragment.discovery.foryoumix.ForYouMixFragment
import com.sysabex.gncplay.view.fragment.discovery.generic.GenericPlaylistFragment
import com.sysabex.gncplay.view.fragment.discovery.hotalbums.DiscoveryHotAlbumsFragment
import com.sysabex.gncplay.view.fragment.discovery.hotalbums.HotAlbumsFragment
import com.sysabex.gncplay.view.fragment.discovery.moods.DiscoverMoodsFragment
import com.sysabex.gncplay.view.fragment.discovery.mostpopular.SelectedForYouListFragment
import com.sysabex.gncplay.view.fragment.discovery.nostalgie.DiscoverNostalgiaFragment
import com.sysabex.gncplay.view.fragment.discovery.podcasts.DiscoveryPodcastsFragment
import com.sysabex.gncplay.view.fragment.discovery.recentlylistened.RecentlyListenedFragment
import com.sysabex.gncplay.view.fragment.discovery.themes.DiscoveryThemesFragment
import com.sysabex.gncplay.view.fragment.discovery.trendfizy.DiscoverTrendFizyListFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.view.fragment.podcast.PodcastDetailFragment
import com.sysabex.gncplay.view.fragment.podcast.episode.EpisodeDetailFragment
import com.sysabex.gncplay.view.fragment.screens.ComposeTexts
import com.sysabex.gncplay.view.fragment.screens.ScreenHostActivity
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.gncplay.view.fragment.screens.ViewTexts
import com.sysabex.model.Album
import com.sysabex.model.api.ContainerConstants
import com.sysabex.model.api.RetrofitAPI
import databinding.FizyListBinding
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
import user.UserProviderImpl

/**
 * The old home (FizyDiscoveryMainFragment) and its section screens: the home adds a section screen a section
 * of the menu, in the menu's order; each section opens with what the backend stand-in serves for it (its first cards),
 * a tapped card opens its page, and a section's "see all" (its header, shown when it holds more cards than it shows)
 * opens its all-items page with all of them.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverySectionScreensTest {

    /**
     * The same backend answers the calls the screens make and the direct calls the tests make, so
     * expected values and drawn values come from one source.
     */
    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Nullable so stop can still run when start failed before the activity was built.
     */
    private var controller: ActivityController<ScreenHostActivity>? = null
    private lateinit var host: ScreenHostActivity

    @Before
    fun start() {
        ScreensAppState.setUp(app)
        AnalyticsWorld.start(app)
        // What App.onCreate sets up: the signed-in user, the API with the menu, the offline library, the response cache.
        val users = backend.signInAsTheApp(app, "old-home-sections")
        // The user provider returned by signInAsTheApp is handed to IOManager, so the offline
        // library belongs to the signed-in user.
        IOManager.init(app, ScreensBackend.QuietLogger, null, users)
        ScreensAppState.setUpPodcastPage(app)
        // The broadcaster and string resolver the opened pages read (App sets them up).
        ScreensAppState.setUpWhereUnset(LocalBroadcaster::class.java) { LocalBroadcaster.initialize(app) }
        ScreensAppState.setUpWhereUnset(ResourceProviderImpl::class.java) { ResourceProviderImpl.init(app) }
        ComposeTexts.wakeUiDispatcher()
        // Its root is the layout BaseActivity applies a screen's toolbar to (as MainActivity's).
        host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
            .also { it.setRootLayout(CoordinatorLayout(it)) }
    }

    @After
    fun stop() {
        // Destroying the host disposes the screens; their Compose views go with the next looper run.
        controller?.pause()?.stop()?.destroy()
        // Idling here runs the queued Compose disposals before the singletons below are cleared,
        // instead of leaving them for the next test.
        shadowOf(Looper.getMainLooper()).idle()
        UserProviderImpl.getInstance().clearUser()
        // Clearing these instances lets the next test's start initialise them again rather than
        // reuse this test's state.
        ScreensAppState.clearInstances(RetrofitAPI::class.java, IOManager::class.java, UserProviderImpl::class.java)
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun albumReleaseRadarShowsTheFollowedArtistsAlbumsAndSeeAllListsThemAll() {
        // Follows artists 1 to 6, and each follow must report a true result; the radar depends on
        // the followed artists.
        for (artist in 1..6) assertTrue(backend.api.service.followArtist("$artist").execute().body()!!.result)
        // Fetched only after the follows so that albums lists what the radar section will draw.
        val albums = backend.api.service.albumReleaseRadar.execute().body()!!.result

        val screen = show(AlbumReleaseRadarFragment.newInstance())
        awaitTexts(screen) { albums[0].name in it }

        ComposeTexts.click(screen.requireView(), albums[0].name)
        val opened = opened<AlbumDetailFragment>()
        // AlbumDetailFragment receives the album as the parcelable "album"; only its id is
        // compared.
        assertEquals(albums[0].id, opened.requireArguments().getParcelable<Album>("album")!!.id)

        // The section title is the "see all" header, so clicking its text opens the all-items
        // page.
        ComposeTexts.click(screen.requireView(), app.getString(R.string.album_release_radar))
        val all = opened<AlbumReleaseRadarAllFragment>()
        val grid = ViewTexts.recycler(all.requireView())!!
        // The all-items grid must hold every served album, not only the first cards the section
        // shows.
        assertEquals(albums.size, grid.adapter!!.itemCount)
    }

    @Test
    fun moodsShowTheMenusMoodsAndAMoodOpensOneOfItsLists() {
        val service = backend.api.service
        // The moods come from the "moods" holder; the double bang fails the test when the answer
        // has no mood list.
        val moods = service.getMoods("moods").execute().body()!!.result.moods!!

        val screen = show(DiscoverMoodsFragment.newInstance())
        // The mood cards show their pictures only (no text): the section's title, then one card a mood.
        ScreensBackend.awaitValue { cards(screen, "moods").takeIf { it.size == moods.size } }
        // The mood cards carry no text, so the test invokes the first card's click action directly
        // instead of clicking by text.
        cards(screen, "moods")[0].config[SemanticsActions.OnClick].action!!.invoke()
        val opened = opened<NewSongListDetailFragment>()
        // The opened list may be any list of the first mood's holder, so the test only checks
        // membership.
        val lists = service.getMoodList(moods[0].holder).execute().body()!!.result.map { it.id }
        assertTrue(opened.requireArguments().getString("pid") in lists)
        assertEquals(moods[0].name, opened.requireArguments().getString("moodName"))
    }

    @Test
    fun nostalgiaShowsItsListsAndSeeAllOpensThePageWithAllOfThem() {
        val key = ContainerConstants.NOSTALGIA.key
        // The first page of up to 20 lists of the nostalgia container, the same page the section
        // draws.
        val lists = backend.api.service.getPlaylistContainer(key, 1, 20).execute().body()!!.result.list

        val screen = show(DiscoverNostalgiaFragment.newInstance())
        awaitTexts(screen) { lists[0].name in it }

        // The second list is tapped; its id and the container key must reach the opened detail
        // page.
        ComposeTexts.click(screen.requireView(), lists[1].name)
        val list = opened<NewSongListDetailFragment>()
        assertEquals(lists[1].id, list.requireArguments().getString("pid"))
        assertEquals(key, list.requireArguments().getString("containerName"))

        ComposeTexts.click(screen.requireView(), app.getString(R.string.title_nostalgia))
        val all = opened<HomePageAllDetailFragment>()
        val grid = ViewTexts.recycler(all.requireView())!!
        // The grid is laid out again on each retry (not exactly) until the first list's name
        // appears among its row texts; awaitValue returns those texts.
        val rows = ScreensBackend.awaitValue {
            ViewTexts.layOut(grid, exactly = false)
            ViewTexts.texts(grid).takeIf { lists[0].name in it }
        }
        assertEquals(lists.size, grid.adapter!!.itemCount)
        assertTrue(rows.toString(), lists[0].name in rows)
    }

    @Test
    fun trendingListsShowTheirListsAndAListOpensInItsContainer() {
        val key = ContainerConstants.ALGORITHMIC_LISTS.key
        val lists = backend.api.service.getPlaylistContainer(key, 1, 20).execute().body()!!.result.list

        val screen = show(DiscoverTrendFizyListFragment.newInstance())
        awaitTexts(screen) { lists[0].name in it }

        ComposeTexts.click(screen.requireView(), lists[0].name)
        val opened = opened<NewSongListDetailFragment>()
        assertEquals(lists[0].id, opened.requireArguments().getString("pid"))
        assertEquals(key, opened.requireArguments().getString("containerName"))
    }

    @Test
    fun aMenuGivenSectionShowsItsTitleAndItsContainersLists() {
        // The container key is passed as given by the menu, so the test fetches that same key.
        val lists = backend.api.service.getPlaylistContainer("topiaPlaylists", 1, 20).execute().body()!!.result.list

        val screen = show(GenericPlaylistFragment.newInstance("topiaPlaylists", "Road trip"))
        val shown = awaitTexts(screen) { lists[0].name in it }
        // The section's title is the first text drawn, ahead of the list names.
        assertEquals("Road trip", shown.first())

        ComposeTexts.click(screen.requireView(), lists[0].name)
        assertEquals(lists[0].id, opened<NewSongListDetailFragment>().requireArguments().getString("pid"))
    }

    @Test
    fun hotAlbumsShowTheHotAlbumsAndSeeAllOpensTheirPage() {
        val albums = backend.api.service.getHotAlbums(1, 20).execute().body()!!.result.list

        val screen = show(DiscoveryHotAlbumsFragment.newInstance())
        awaitTexts(screen) { albums[0].name in it }

        ComposeTexts.click(screen.requireView(), app.getString(R.string.title_hottest))
        val page = opened<HotAlbumsFragment>()
        val grid = ViewTexts.recycler(page.requireView())!!
        assertEquals(albums.size, grid.adapter!!.itemCount)
    }

    @Test
    fun forYouMixShowsItsListsAndEpisodesAndAnEpisodeOpensItsPage() {
        val key = ContainerConstants.FOR_YOU_MIX.key
        val mix = backend.api.service.getForYouMix(key, 1, 20).execute().body()!!.result
        // The first item of type EPISODE; first throws when the mix holds no episode.
        val episode = mix.list!!.first { it.type == "EPISODE" }

        val screen = show(ForYouMixFragment.newInstance())
        val shown = awaitTexts(screen) { episode.name in it }
        // The mix's container name and its first item must also be drawn, not only the episode.
        assertTrue(shown.toString(), mix.container.name in shown && mix.list!!.first().name in shown)

        ComposeTexts.click(screen.requireView(), episode.name)
        val opened = opened<EpisodeDetailFragment>()
        // An episode opens its podcast page with podcastId set to the episode's parentId.
        assertEquals(episode.parentId, opened.requireArguments().getLong("podcastId"))
        assertEquals(episode.id, opened.requireArguments().getString("episodeId"))
    }

    @Test
    fun theOldHomeAddsTheMenusSectionsInItsOrder() {
        val home = FizyDiscoveryMainFragment.newInstance()
        host.show(home)
        // Idling lets the home add its section fragments before the container is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The menu's flat sections the home knows, by their order: banner, recently played, popular lists, hot albums, themes.
        val binding = DataBindingUtil.getBinding<FizyListBinding>(home.requireView())!!
        // Each child view of discoverContainer is mapped to the fragment whose id it carries; a
        // child without a fragment becomes null and fails the comparison.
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
        // The podcast detail page receives the podcast id as a long "podcastId".
        assertEquals(podcasts[0].id, opened<PodcastDetailFragment>().requireArguments().getLong("podcastId"))
    }

    @Test
    fun themesShowTheThemesAndAThemeOpensItsLists() {
        val themes = backend.api.service.playlistThemes.execute().body()!!.result

        val screen = show(DiscoveryThemesFragment.newInstance())
        awaitTexts(screen) { themes[0].name in it }
        ComposeTexts.click(screen.requireView(), themes[0].name)
        // The themes detail page receives the theme id as a long "THEME_ID".
        assertEquals(themes[0].id, opened<ThemesDetailFragment>().requireArguments().getLong("THEME_ID"))
    }

    /**
     * Returns the same fragment so a test can show it and keep using it in one expression.
     */
    private fun <T : Fragment> show(screen: T): T {
        host.show(screen)
        return screen
    }

    /** The texts the screen shows once [shows] finds what it waits for (the stand-in's answer drawn). */
    private fun awaitTexts(screen: Fragment, shows: (List<String>) -> Boolean): List<String> {
        // Holds the latest texts read, so a timeout reports what the screen showed last.
        var last = emptyList<String>()
        return try {
            ScreensBackend.awaitValue { ComposeTexts.laidOut(screen.requireView()).also { last = it }.takeIf(shows) }
        } catch (e: IllegalStateException) {
            throw AssertionError("the screen shows $last", e)
        }
    }

    /** The clickable cards of the section list tagged [tag], in drawing order (after a layout pass). */
    private fun cards(screen: Fragment, tag: String): List<SemanticsNode> {
        // Forces a layout pass so the semantics tree reflects what is drawn.
        ComposeTexts.laidOut(screen.requireView())
        // The cast assumes the screen holds a Compose root; it throws otherwise.
        val root = ViewTexts.find(screen.requireView()) { it is ViewRootForTest } as ViewRootForTest
        // Depth-first search that returns the first node carrying the tag.
        fun find(node: SemanticsNode): SemanticsNode? =
            node.takeIf { it.config.getOrNull(SemanticsProperties.TestTag) == tag } ?: node.children.firstNotNullOfOrNull(::find)
        // A clickable node is taken whole and its children are not searched, so nested clickables
        // are not listed separately.
        fun clickables(node: SemanticsNode): List<SemanticsNode> =
            if (SemanticsActions.OnClick in node.config) listOf(node) else node.children.flatMap(::clickables)
        // The unmerged tree keeps the test tag on its own node; an absent tag gives an empty list.
        return find(root.semanticsOwner.unmergedRootSemanticsNode)?.let(::clickables).orEmpty()
    }

    private inline fun <reified T : Fragment> opened(): T {
        // Idling commits the transaction started by the tap before the fragments are read.
        shadowOf(Looper.getMainLooper()).idle()
        // The last fragment of type T is the most recently added; the wait retries until one
        // exists.
        return ScreensBackend.awaitValue { host.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull() }
    }

}
