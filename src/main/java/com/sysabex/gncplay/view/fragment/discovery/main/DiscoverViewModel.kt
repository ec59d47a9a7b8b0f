/*
 * Backs a "see all" list screen for one discovery container, such as podcasts, episodes,
 * playlists, albums, radios or audiobooks, and exposes its title and content items as state flows.
 * A caller passes the screen arguments to restoreArguments, which stores the container keys, page
 * count, theme and display type, emits the title and then shows the item list handed over in the
 * bundle. If no items were handed over, it fetches the first page itself. Later calls to
 * loadNextPage pick a loader from containerKey. Each loader collects one use case's flow, appends
 * the mapped items and records the returned page, while the shared loading flag and page counters
 * keep one request in flight and stop after the last page.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import app.account.AccountHelper
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.cache.CacheApiResponseProvider
import app.cache.CacheApiResponseStore
import app.cache.CacheApiResponseRepository
import com.sysabex.api.getData
import com.sysabex.gncplay.ServiceLocator
import com.sysabex.model.Album
import com.sysabex.model.AudioBook
import com.sysabex.model.BasicPlaylistItem
import com.sysabex.model.Episode
import com.sysabex.model.Page
import com.sysabex.model.Playlist
import com.sysabex.model.Podcast
import com.sysabex.model.PodcastCategoryInfo
import com.sysabex.model.Radio
import com.sysabex.model.Video
import com.sysabex.model.api.ContainerConstants
import com.sysabex.model.util.ModelUtils
import container.fetch.AlbumContainerSource
import container.fetch.PlaylistContainerSource
import app.compose.toolbar.ContentItem
import app.compose.toolbar.ItemDisplayType
import app.compose.toolbar.albumItems
import app.compose.toolbar.audioBookItems
import app.compose.toolbar.basicPlaylistItems
import app.compose.toolbar.episodeItems
import app.compose.toolbar.indexedVideoItems
import app.compose.toolbar.playlistItems
import app.compose.toolbar.podcastCategoryInfoItems
import app.compose.toolbar.podcastItems
import app.compose.toolbar.radioItems
import com.sysabex.gncplay.util.ResourceProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.podcast.EpisodeListUseCase
import app.podcast.PodcastPageUseCase
import app.repository.AlbumRepositoryImpl
import app.repository.MusicContentRepository
import app.repository.PagedParams
import app.repository.PodcastRepositoryImpl
import app.playlists.StringResolver
import uievent.EventViewModel
import app.media2.AudioBookFlowUseCase
import app.media2.CachedAlbumsUseCase
import app.media2.CachedPlaylistsUseCase
import app.media2.ContainerPlaylistUseCase
import app.media2.PageParams
import app.media2.PlaylistItemsUseCase
import app.media2.PlaylistsCacheUseCase
import app.media2.PodcastDetailUseCase

/**
 * Each constructor parameter is a paged or cached data source used by exactly one loader below,
 * chosen by containerKey; resourceProvider is only used to build playlist rows. Instances come
 * from Factory.createFactory, which wires the sources and caches together.
 */
class DiscoverViewModel(
    val resourceProvider: ResourceProvider,
    val getDiscoverCalreNor: PodcastPageUseCase,
    val getEpisodeContainerUseCase: EpisodeListUseCase,
    val getPodcastContainerUseCase: PodcastDetailUseCase,
    val getMostPopularUseCase: PlaylistContainerSource,
    val getContainerPlaylistUseCase: ContainerPlaylistUseCase,
    val getHotAlbumsUseCase: AlbumContainerSource,
    val getUserSpecialSongRadiosUseCase: CachedPlaylistsUseCase,
    val getNewReleasedAlbumsUseCase: CachedAlbumsUseCase,
    val getLatestListenedUseCase: PlaylistItemsUseCase,
    val getThemeListsUseCase: PlaylistsCacheUseCase,
    val getContainerAudiobookUseCase: AudioBookFlowUseCase,
) : EventViewModel() {

    /**
     * Starts empty and is replaced only once, from the bundle's "title" in readTitle.
     */
    private val titleState = MutableStateFlow("")
    val title = titleState.asStateFlow()

    /**
     * Holds every row shown so far. handleItems replaces it once with the bundle's items, and
     * appendItems grows it by whole pages.
     */
    private val itemsState = MutableStateFlow<List<ContentItem<*>>>(ArrayList())
    val items = itemsState.asStateFlow()

    /**
     * Last page number taken from a response, or 1 when the bundle already carried a known page
     * count; loaders request currentPage + 1.
     */
    var currentPage = 0
        private set
    /**
     * Set by loadNextPage before a loader starts and cleared by applyPage or by a null result, so
     * a second call while a request runs returns at once.
     */
    private var loading = false
    /**
     * Selects both the row mapping in handleItems and the loader in loadNextPage; the paged
     * podcast, episode and audiobook loaders send topiaContainerKey instead whenever it is not
     * empty.
     */
    var containerKey: String = ""
        private set
    var topiaContainerKey: String = ""
        private set
    /**
     * Only loadThemeLists reads themeId, as its request key and as part of its cache key;
     * themeName is only stored.
     */
    var themeId: String = ""
        private set
    var themeName: String = ""
        private set

    // -1 while the page count is not known yet
    private var numOfPages = -1
    /**
     * Passed to the podcast, episode and audiobook row builders; restoreArguments overwrites the
     * SQUARE default from the bundle.
     */
    var viewType: ItemDisplayType = ItemDisplayType.SQUARE
        private set

    /**
     * The two-argument getString returns "" when the key is absent, so a missing title still emits
     * a non-null value.
     */
    private fun readTitle(bundle: Bundle) {
        val title = bundle.getString("title", "")
        titleState.tryEmit(title)
    }

    /**
     * Fields must be set before handleItems runs, because it may call loadNextPage, which reads
     * containerKey, numOfPages and currentPage. The bundle must hold an ItemDisplayType under
     * "viewType", or the cast below throws.
     */
    fun restoreArguments(bundle: Bundle) {
        containerKey = bundle.getString("containerKey") ?: ""
        topiaContainerKey = bundle.getString("topiaContainerKey") ?: ""
        numOfPages = bundle.getInt("numOfPages", -1)
        themeId = bundle.getString("THEME_ID", "")
        themeName = bundle.getString("THEME_NAME", "")
        // A known page count means the handed-over items are the first page. For example,
        // numOfPages 4 sets currentPage 1, so the next fetch asks for page 2 and paging stops once
        // currentPage reaches 4.
        if (numOfPages != -1) {
            currentPage = 1
        }
        viewType = bundle.get("viewType") as ItemDisplayType

        // Title first, then the items; handleItems either emits the given list or starts the first
        // fetch.
        readTitle(bundle)
        handleItems(bundle)
    }

    /**
     * Fetches the next episode page, 50 items at a time. A null result clears loading so a later
     * call can retry. An empty list returns before applyPage, which leaves loading set and makes
     * later loadNextPage calls return early.
     */
    private fun loadEpisodes() {
        viewModelScope.launch {
            // For example, with containerKey set and topiaContainerKey "", the request key is
            // containerKey; any non-empty topiaContainerKey takes precedence.
            val key = if (topiaContainerKey.isEmpty()) containerKey else topiaContainerKey

            getEpisodeContainerUseCase.execute(
                PagedParams(
                    key = key,
                    page = currentPage + 1,
                    limit = 50,
                )
            ).collectLatest {
                // getData gives null when the emission carries no data; only then is the loading
                // flag cleared without touching the page counters.
                val result = it.getData()
                if (result == null) {
                    loading = false
                    return@collectLatest
                }
                val list = result.list ?: emptyList()
                val page = result.page

                if (list.isEmpty()) {
                    return@collectLatest
                }

                // Rows are appended before the page is applied, so currentPage only moves once the
                // items are in the state.
                appendItems(episodeItems(list, viewType))
                applyPage(page)
            }
        }
    }

    /**
     * Same flow as loadEpisodes, but it maps podcasts through PodcastDetailUseCase and sends
     * PageParams.
     */
    private fun loadLatestPodcasts() {
        viewModelScope.launch {
            val key = if (topiaContainerKey.isEmpty()) containerKey else topiaContainerKey

            getPodcastContainerUseCase.execute(
                PageParams(
                    key = key,
                    page = currentPage + 1,
                    limit = 50,
                )
            ).collectLatest {

                val result = it.getData()
                if (result == null) {
                    loading = false
                    return@collectLatest
                }
                val list = result.list ?: emptyList()
                val page = result.page

                if (list.isEmpty()) {
                    return@collectLatest
                }

                appendItems(podcastItems(list, viewType))
                applyPage(page)
            }
        }
    }

    /**
     * Same flow as loadEpisodes, but it maps audiobooks and sends PageParams to the audiobook use
     * case.
     */
    private fun loadAudiobooks() {
        viewModelScope.launch {
            val key = if (topiaContainerKey.isEmpty()) containerKey else topiaContainerKey

            getContainerAudiobookUseCase.execute(
                PageParams(
                    key = key,
                    page = currentPage + 1,
                    limit = 50,
                )
            ).collectLatest {
                val result = it.getData()
                if (result == null) {
                    loading = false
                    return@collectLatest
                }
                val list = result.list ?: emptyList()
                val page = result.page

                if (list.isEmpty()) {
                    return@collectLatest
                }

                appendItems(audioBookItems(list, viewType))
                applyPage(page)
            }
        }
    }

    /**
     * Maps the bundle's "itemList" to rows by the element type that each group of container keys
     * carries. A key group whose list is missing or empty falls through to loadNextPage, so the
     * screen fetches its own first page instead.
     */
    private fun handleItems(bundle: Bundle) {
        var items: List<ContentItem<*>>? = null

        when (containerKey) {
            ContainerConstants.PODCASTS.key,
            ContainerConstants.THIS_WEEK_POPULAR_PODCAST.key,
            ContainerConstants.PODCAST_LAST_UPLOADED.key,
            ContainerConstants.VIDEO_PODCAST_LATEST.key -> {
                // getParcelableArrayList returns null when "itemList" is absent, which leaves
                // items null.
                val podcasts =
                    bundle.getParcelableArrayList<Podcast>("itemList")
                if (podcasts != null) {
                    items = podcastItems(podcasts, viewType)
                }
            }

            ContainerConstants.LAST_LISTENED_PODCAST_EPISODE.key,
            ContainerConstants.DAILY_POPULAR_PODCAST_EPISODE.key,
            ContainerConstants.VIDEO_PODCAST_DAILY.key -> {
                val episodes =
                    bundle.getParcelableArrayList<Episode>("itemList")
                if (episodes != null) {
                    items = episodeItems(episodes, viewType)
                }
            }

            ContainerConstants.TOPIA_PLAYLIST.key,
            ContainerConstants.THEME_DETAIL.key,
            ContainerConstants.ALGORITHMIC_LISTS.key,
            ContainerConstants.RADIO_PLAYLISTS.key,
            ContainerConstants.NOSTALGIA.key,
            ContainerConstants.POPULAR_PLAYLISTS.key -> {
                val playlists =
                    bundle.getParcelableArrayList<Playlist>("itemList")
                if (playlists != null) {
                    items = playlistItems(playlists, resourceProvider)
                }
            }

            ContainerConstants.LATEST_ALBUMS.key,
            ContainerConstants.ALBUM_RELEASE_RADAR.key,
            ContainerConstants.HOT_ALBUMS.key -> {
                val albums =
                    bundle.getParcelableArrayList<Album>("itemList")
                if (albums != null) {
                    items = albumItems(albums)
                }
            }

            ContainerConstants.TOPIA_RADIO.key -> {
                val radios =
                    bundle.getParcelableArrayList<Radio>("itemList")
                if (radios != null) {
                    items = radioItems(radios)
                }
            }

            ContainerConstants.PODCAST_CATEGORIES.key -> {
                val podcastCategoriesInfo =
                    bundle.getParcelableArrayList<PodcastCategoryInfo>("itemList")
                if (podcastCategoriesInfo != null) {
                    items = podcastCategoryInfoItems(podcastCategoriesInfo)
                }
            }

            ContainerConstants.LATEST_LISTEN_ALL.key -> {
                val latestListen =
                    bundle.getParcelableArrayList<BasicPlaylistItem>("itemList")
                if (latestListen != null) {
                    items = basicPlaylistItems(latestListen)
                }
            }

            ContainerConstants.AUDIO_BOOKS.key,
            ContainerConstants.TOP_50_POPULAR_AUDIOBOOK.key,
            ContainerConstants.LAST_LISTENED_AUDIOBOOK.key,
            ContainerConstants.THIS_WEEK_POPULAR_AUDIOBOOK.key,
            ContainerConstants.TOPIA_BOOK_1.key,
            ContainerConstants.TOPIA_BOOK_2.key,
            ContainerConstants.TOPIA_BOOK_3.key -> {
                val audiobooks = bundle.getParcelableArrayList<AudioBook>("itemList")
                if (audiobooks != null) {
                    items = audioBookItems(audiobooks, viewType)
                }
            }

            else -> {
                // Keys not listed above are matched by prefix, ignoring case, so any key starting
                // with the TOPIA key is treated as a playlist container.
                if (containerKey
                        .startsWith(ContainerConstants.TOPIA.key, ignoreCase = true)
                ) {
                    val playlists =
                        bundle.getParcelableArrayList<Playlist>("itemList")
                    if (playlists != null) {
                        items = playlistItems(playlists, resourceProvider)
                    }
                } else {
                    // Other keys (a home section's own lists and videos, which its "see all" hands over): the
                    // items as given. None leads to loadNextPage below.
                    val given = bundle.getParcelableArrayList<Parcelable>("itemList").orEmpty()
                    items = playlistItems(given.filterIsInstance<Playlist>(), resourceProvider) +
                        indexedVideoItems(given.filterIsInstance<Video>())
                }
            }
        }

        // A non-empty list replaces the state outright, so handed-over items are never appended to
        // earlier rows.
        if (items.isNullOrEmpty()) {
            loadNextPage()
        } else {
            itemsState.tryEmit(items)
        }
    }

    /**
     * Public entry for paging, called by handleItems and by the screen. It does nothing once the
     * known last page is reached or while a request runs.
     */
    fun loadNextPage() {
        // A page count of -1 means unknown, so the check only applies once a count is known. For
        // example, currentPage 3 and numOfPages 3 logs and returns, while numOfPages -1 always
        // continues.
        if (currentPage >= numOfPages && numOfPages != -1) {
            Log.i("DiscoverViewModel", "$containerKey -> currentPage: $currentPage, numOfPage: $numOfPages")
            return
        }
        if (loading) {
            return
        }

        // Set before the dispatch. For a key that matches no branch and lacks the TOPIA prefix,
        // nothing runs to clear it, so later calls return at the loading check.
        loading = true
        when (containerKey) {

            ContainerConstants.PODCASTS.key -> {
                loadDiscoverPodcasts()
            }

            ContainerConstants.DAILY_POPULAR_PODCAST_EPISODE.key,
            ContainerConstants.LAST_LISTENED_PODCAST_EPISODE.key,
            ContainerConstants.VIDEO_PODCAST_DAILY.key -> {
                loadEpisodes()
            }

            ContainerConstants.THIS_WEEK_POPULAR_PODCAST.key,
            ContainerConstants.PODCAST_LAST_UPLOADED.key,
            ContainerConstants.VIDEO_PODCAST_LATEST.key -> {
                loadLatestPodcasts()
            }

            ContainerConstants.POPULAR_PLAYLISTS.key -> {
                loadPopularPlaylists()
            }

            ContainerConstants.ALGORITHMIC_LISTS.key,
            ContainerConstants.RADIO_PLAYLISTS.key,
            ContainerConstants.NOSTALGIA.key -> {
                loadPlaylists()
            }

            ContainerConstants.HOT_ALBUMS.key -> {
                loadHotAlbums()
            }

            // This key has no branch in handleItems, so it reaches this loader either through the
            // empty-items path there or through a direct call.
            ContainerConstants.SONG_RADIO_BY_LATEST_LISTEN.key -> {
                loadSongRadios()
            }

            ContainerConstants.LATEST_ALBUMS.key -> {
                loadNewReleasedAlbums()
            }

            ContainerConstants.LATEST_LISTEN_ALL.key -> {
                loadLatestListened()
            }
            ContainerConstants.THEME_DETAIL.key -> {
                loadThemeLists()
            }

            ContainerConstants.AUDIO_BOOKS.key,
            ContainerConstants.TOPIA_BOOK_1.key,
            ContainerConstants.TOPIA_BOOK_2.key,
            ContainerConstants.TOPIA_BOOK_3.key,
            ContainerConstants.TOP_50_POPULAR_AUDIOBOOK.key,
            ContainerConstants.LAST_LISTENED_AUDIOBOOK.key,
            ContainerConstants.THIS_WEEK_POPULAR_AUDIOBOOK.key -> {
                loadAudiobooks()
            }

            else -> {
                // The same prefix rule as in handleItems, so TOPIA-prefixed keys page through
                // loadPlaylists with containerKey as the request key.
                if (containerKey
                        .startsWith(ContainerConstants.TOPIA.key, ignoreCase = true)
                ) {
                    loadPlaylists()
                }
            }
        }
    }

    /**
     * Pages through hot albums with no container key; the response's list is taken as non-null and
     * mapped to album rows.
     */
    private fun loadHotAlbums() {
        viewModelScope.launch {
            getHotAlbumsUseCase.execute(
                PagedParams(
                    page = currentPage + 1,
                    limit = 50,
                )
            ).collectLatest {
                val result = it.getData()

                if (result == null) {
                    loading = false
                    return@collectLatest
                }

                val list = result.list!!
                val page = result.page

                if (list.isEmpty()) {
                    return@collectLatest
                }

                appendItems(albumItems(list))
                applyPage(page)
            }
        }
    }

    /**
     * Loads the song radio playlists in one request, with an empty cache key and no page number.
     * The response is a plain list, so a single-page Page is built for applyPage.
     */
    private fun loadSongRadios() {
        viewModelScope.launch {
            getUserSpecialSongRadiosUseCase.execute(
                PageParams(
                    cacheKey = "",
                )
            ).collectLatest {
                val result = it.getData()
                if (result == null) {
                    loading = false
                    return@collectLatest
                }
                val list = result
                // page 1 of 1 makes currentPage 1. If the count was still -1 it becomes 1, so the
                // next loadNextPage stops at its first check; a count already read from the bundle
                // is kept.
                val page = Page().apply {
                    numOfPages = 1
                    this.page = 1
                }
                if (list.isEmpty()) {
                    return@collectLatest
                }

                appendItems(playlistItems(list, resourceProvider))
                applyPage(page)
            }
        }
    }

    /**
     * Pages through newly released albums 50 at a time; the paged response supplies both the list
     * and the page info.
     */
    private fun loadNewReleasedAlbums() {
        viewModelScope.launch {
            getNewReleasedAlbumsUseCase.execute(
                PageParams(
                    page = currentPage + 1,
                    limit = 50,
                )
            ).collectLatest {
                val result = it.getData()
                if (result == null) {
                    loading = false
                    return@collectLatest
                }
                val list = result.list!!
                val page = result.page
                if (list.isEmpty()) {
                    return@collectLatest
                }

                appendItems(albumItems(list))
                applyPage(page)
            }
        }
    }

    /**
     * Loads the recently listened entries as basic playlist rows. The response is a plain list, so
     * the same single-page Page as in loadSongRadios ends paging after one load.
     */
    private fun loadLatestListened() {
        viewModelScope.launch {
            getLatestListenedUseCase.execute(
                PageParams(
                    page = currentPage + 1,
                    limit = 50,
                )
            ).collectLatest {
                val result = it.getData()
                if (result == null) {
                    loading = false
                    return@collectLatest
                }
                val list = result
                val page = Page().apply {
                    numOfPages = 1
                    this.page = 1
                }
                if (list.isEmpty()) {
                    return@collectLatest
                }

                appendItems(basicPlaylistItems(list))
                applyPage(page)
            }
        }
    }

    /**
     * Loads the playlists of the theme named by themeId, treated as one page like loadSongRadios.
     */
    private fun loadThemeLists() {
        viewModelScope.launch {
            // The cache key joins container and theme, for example "k#42" for containerKey "k" and
            // themeId "42", so each theme is cached under its own key.
            getThemeListsUseCase.execute(
                PageParams(
                    cacheKey = "${containerKey}#${themeId}",
                    key = themeId,
                    page = currentPage + 1,
                    limit = 50,
                )
            ).collectLatest {
                val result = it.getData()
                if (result == null) {
                    loading = false
                    return@collectLatest
                }
                val list = result
                val page = Page().apply {
                    numOfPages = 1
                    this.page = 1
                }
                if (list.isEmpty()) {
                    return@collectLatest
                }

                appendItems(playlistItems(list, resourceProvider))
                applyPage(page)
            }
        }
    }

    /**
     * The podcast page use case returns a pair of podcast list and page info; these rows are built
     * without viewType.
     */
    private fun loadDiscoverPodcasts() {
        viewModelScope.launch {
            getDiscoverCalreNor.execute(
                PagedParams(
                    page = currentPage + 1,
                    limit = 50,
                )
            ).collectLatest {
                val result = it.getData()
                if (result == null) {
                    loading = false
                    return@collectLatest
                }
                val list = result.first
                val page = result.second

                if (list.isEmpty()) {
                    return@collectLatest
                }

                appendItems(podcastItems(list))
                applyPage(page)
            }
        }
    }

    /**
     * Pages through the most popular playlists using the container source, 50 per page.
     */
    private fun loadPopularPlaylists() {
        viewModelScope.launch {
            getMostPopularUseCase.execute(
                PagedParams(
                    page = currentPage + 1,
                    limit = 50,
                )
            ).collectLatest {
                val result = it.getData()
                if (result == null) {
                    loading = false
                    return@collectLatest
                }
                val list = result.list!!
                val page = result.page
                if (list.isEmpty()) {
                    return@collectLatest
                }

                appendItems(playlistItems(list, resourceProvider))
                applyPage(page)
            }
        }
    }

    /**
     * Pages through a container's playlists with containerKey as the request key and an empty
     * cache key. The algorithmic, radio, nostalgia and TOPIA-prefixed keys all route here.
     */
    private fun loadPlaylists() {
        viewModelScope.launch {
            getContainerPlaylistUseCase.execute(
                ContainerPlaylistUseCase.Params(
                    cacheKey = "",
                    key = containerKey,
                    page = currentPage + 1,
                    limit = 50,
                )
            ).collectLatest {
                val result = it.getData()
                if (result == null) {
                    loading = false
                    return@collectLatest
                }
                val list = result.list!!
                val page = result.page

                if (list.isEmpty()) {
                    return@collectLatest
                }

                appendItems(playlistItems(list, resourceProvider))
                applyPage(page)
            }
        }
    }

    /**
     * Ends a request. It clears loading, takes the server's page number when present, and fixes
     * the page count only the first time it is known. For example, a count of -1 and a response of
     * page 1 of 5 gives currentPage 1 and numOfPages 5; a later response reporting 6 leaves the
     * count at 5.
     */
    private fun applyPage(page: Page?) {
        loading = false
        page?.let { nonNullPage ->
            currentPage = nonNullPage.page
        }
        if (numOfPages == -1) {
            numOfPages = page?.numOfPages ?: -1
        }
    }

    /**
     * Copies the current list, adds the new rows and emits the copy, so the state flow gets a new
     * list object. On a MutableStateFlow, tryEmit always succeeds.
     */
    private fun appendItems(items: List<ContentItem<*>>) {
        itemsState.value.toMutableList().apply {
            addAll(items)
            itemsState.tryEmit(this)
        }
    }

    /**
     * Lets the screen obtain this ViewModel through ViewModelProvider when it needs constructor
     * arguments.
     */
    companion object Factory {

        fun createFactory(context: Context): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                /**
                 * Builds a fresh set of repositories and caches on every call. The container
                 * sources share responseCache, and the repository-backed use cases share
                 * cacheStore.
                 */
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The container sources come from the locator's request handler.
                    val remoteConfig = ServiceLocator.provideRequestHandler()
                    // The StringResolver is passed as the ViewModel's ResourceProvider.
                    val stringResolver = StringResolver(context)
                    val podcastRepository = PodcastRepositoryImpl()
                    val musicContentRepository = MusicContentRepository()
                    val albumRepository = AlbumRepositoryImpl()
                    val cacheStore = CacheApiResponseStore(
                        CacheApiResponseProvider.requireInstance(),
                        AccountHelper.getUserProvider(),
                        ModelUtils.getGson()
                    )
                    // The container sources read and write the API response cache the locator uses.
                    val responseCache = CacheApiResponseRepository(
                        AccountHelper.getUserProvider(),
                        ModelUtils.getGson(),
                        ServiceLocator.provideDatabase().getShowDao()
                    )

                    // The ViewModel is built whatever modelClass is asked for, so the unchecked
                    // cast to T is only valid when the factory is used for DiscoverViewModel.
                    @Suppress("UNCHECKED_CAST")
                    return com.sysabex.gncplay.view.fragment.discovery.main.DiscoverViewModel(
                        stringResolver,
                        PodcastPageUseCase(remoteConfig.createEpisodeUseCase(), responseCache),
                        EpisodeListUseCase(remoteConfig.createEpisodeUseCase(), responseCache),
                        PodcastDetailUseCase(
                            podcastRepository,
                            cacheStore
                        ),
                        PlaylistContainerSource(remoteConfig.createContainerUseCase(), responseCache),
                        ContainerPlaylistUseCase(
                            musicContentRepository,
                            cacheStore
                        ),
                        AlbumContainerSource(remoteConfig.createPlaylistUseCase(), responseCache),
                        CachedPlaylistsUseCase(
                            musicContentRepository,
                            cacheStore
                        ),
                        CachedAlbumsUseCase(
                            albumRepository,
                            cacheStore
                        ),
                        PlaylistItemsUseCase(
                            musicContentRepository,
                            cacheStore
                        ),
                        PlaylistsCacheUseCase(
                            musicContentRepository,
                            cacheStore
                        ),
                        AudioBookFlowUseCase(
                            musicContentRepository,
                            cacheStore
                        ),
                    ) as T
                }
            }
        }
    }
}
