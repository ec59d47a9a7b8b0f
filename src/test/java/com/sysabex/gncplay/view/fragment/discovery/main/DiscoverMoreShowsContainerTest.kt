/*
 * Builds DiscoverViewModel by hand from the same use cases and caches production code uses, over
 * the backend rule's API and a Room AppDb, and checks that it loads a container's first page.
 * start opens the database and initialises CacheApiResponseProvider, which CacheApiResponseStore
 * later reads through requireInstance. stop closes the database and clears both instances, so the
 * next test initialises them again. The first test restores the fragment's arguments into the view
 * model and waits for its items. The second test runs ArtistListUseCase directly and checks its
 * last emission.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.cache.CacheApiResponseProvider
import app.cache.CacheApiResponseRepository
import app.cache.CacheApiResponseStore
import app.cache4.CacheManager
import app.media2.ArtistListUseCase
import app.compose.toolbar.ItemDisplayType
import app.media2.AudioBookFlowUseCase
import app.media2.CachedAlbumsUseCase
import app.media2.CachedPlaylistsUseCase
import app.media2.PageParams
import app.media2.ContainerPlaylistUseCase
import app.media2.PlaylistItemsUseCase
import app.media2.PlaylistsCacheUseCase
import app.media2.PodcastDetailUseCase
import app.media2.UseCaseFactory
import app.playlists.StringResolver
import app.podcast.EpisodeListUseCase
import app.podcast.PodcastPageUseCase
import app.repository.AlbumRepositoryImpl
import app.repository.MusicContentRepository
import app.repository.PodcastRepositoryImpl
import app.repository.UserSegmentationCacheKeyProvider
import app.toast.ToastLogSink
import app.usecase.Result
import app.user.MemoryUserProvider
import com.sysabex.gncplay.AppDb
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.QuietLogger
import com.sysabex.model.Playlist
import com.sysabex.model.api.ContainerConstants
import com.sysabex.model.util.ModelUtils
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import container.fetch.AlbumContainerSource
import container.fetch.PlaylistContainerSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The home's "see all" (DiscoverComposeFragment.openAll -> DiscoverMoreFragment): the screen's view model,
 * joined as DiscoverViewModel.createFactory joins it (the locator's request handler and response cache built as
 * ServiceLocator builds them, over the backend stand-in), given the arguments DiscoverMoreFragment.getInstance
 * stores for a section that came without items: it loads the container's first page and lists its playlists.
 * The home's trending artists section (ArtistsLoader) gets the page it asks for.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverMoreShowsContainerTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: AppDb

    @Before
    fun start() {
        db = AppDb.getInstance(context)
        // Must follow getInstance, since the provider is built on the open database.
        CacheApiResponseProvider.init(db)
    }

    @After
    fun stop() {
        db.close()
        // Clearing the singletons keeps a closed database from reaching the next test.
        ScreensAppState.clearInstances(AppDb::class.java, CacheApiResponseProvider::class.java)
    }

    @Test
    fun seeAllOfPopularListsShowsTheContainersPlaylists() {
        // The expected ids come from page 1 with a limit of 50, and are kept in served order.
        val expected = backend.api.service.getMostPopularPlaylists(1, 50).execute().body()!!.result.list.map { it.id }
        // Guards against an empty answer, which would make the later equality pass vacuously.
        assertTrue(expected.isNotEmpty())

        // An empty itemList makes the view model load the container itself instead of showing the
        // given items.
        val screen = DiscoverMoreFragment.getInstance(
            containerKey = ContainerConstants.POPULAR_PLAYLISTS.key,
            title = "Popular lists",
            itemList = ArrayList<Playlist>(),
            screenName = "popular",
            viewType = ItemDisplayType.SQUARE
        )
        val viewModel = discoverViewModel()
        // Restoring the arguments starts the load; the items arrive asynchronously.
        viewModel.restoreArguments(screen.requireArguments())

        val shown = ScreensBackend.awaitValue { viewModel.items.value.takeIf { it.isNotEmpty() } }
        // Both the ids and their order must match the served page.
        assertEquals(expected, shown.map { (it.item as Playlist).id })
        assertEquals("Popular lists", viewModel.title.value)
        // After the first load the page counter stands at 1.
        assertEquals(1, viewModel.currentPage)
    }

    @Test
    fun trendingArtistsSectionGetsTheFirstPage() = runBlocking {
        val expected = backend.api.service.fetchTrendingArtists(1).execute().body()!!.result.map { it.id }
        assertTrue(expected.isNotEmpty())
        // The cache store reads the same response provider that start initialised.
        val cacheStore = CacheApiResponseStore(CacheApiResponseProvider.requireInstance(), MemoryUserProvider(), ModelUtils.getGson())

        // What ArtistsLoader asks for.
        val results = ArtistListUseCase(MusicContentRepository(), cacheStore)(PageParams(cacheKey = "trendingArtist", page = 1, limit = 20)).toList()

        // The flow may emit several results; the last one must be a Success, or the cast fails the
        // test.
        assertEquals(expected, (results.last() as Result.Success).value.map { it.id })
    }

    private fun discoverViewModel(): DiscoverViewModel {
        val users = MemoryUserProvider()
        val gson = ModelUtils.getGson()
        // ServiceLocator's responseCache and requestHandler
        val responseCache = CacheApiResponseRepository(users, gson, db.getShowDao())
        // The factory joins the test API, a toast sink, strings, the cache manager, the response
        // cache and a user-segmented cache key; its create methods supply the use cases below.
        val remoteConfig = UseCaseFactory(backend.api, ToastLogSink(), StringResolver(context), CacheManager(),
            responseCache, QuietLogger, R.string.default_error_message, UserSegmentationCacheKeyProvider(users))
        // the rest as DiscoverViewModel.createFactory builds it
        val cacheStore = CacheApiResponseStore(CacheApiResponseProvider.requireInstance(), users, gson)
        val music = MusicContentRepository()
        // The arguments are positional, so their order must match the view model's constructor.
        return DiscoverViewModel(
            StringResolver(context),
            PodcastPageUseCase(remoteConfig.createEpisodeUseCase(), responseCache),
            EpisodeListUseCase(remoteConfig.createEpisodeUseCase(), responseCache),
            PodcastDetailUseCase(PodcastRepositoryImpl(), cacheStore),
            PlaylistContainerSource(remoteConfig.createContainerUseCase(), responseCache),
            ContainerPlaylistUseCase(music, cacheStore),
            AlbumContainerSource(remoteConfig.createPlaylistUseCase(), responseCache),
            CachedPlaylistsUseCase(music, cacheStore),
            CachedAlbumsUseCase(AlbumRepositoryImpl(), cacheStore),
            PlaylistItemsUseCase(music, cacheStore),
            PlaylistsCacheUseCase(music, cacheStore),
            AudioBookFlowUseCase(music, cacheStore),
        )
    }
}
