/*
 * Builds a DiscoverViewModel2 together with its whole dependency graph on every create call and
 * returns it cast to T. Most use cases share one MusicContentRepository and one
 * CacheApiResponseStore. The container sources, podcast page, episode list and user segmentation
 * use cases are made from the ServiceLocator request handler and share a
 * CacheApiResponseRepository over the database's show DAO. Preference storage, time source, menu
 * cache and network monitor are fetched through getInstance or Instance instead of being
 * constructed here; everything else is new per call.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.account.AccountHelper
import app.cache.CacheApiResponseProvider
import app.cache.CacheApiResponseStore
import app.cache.CacheApiResponseRepository
import app.media2.AudioBookCategoriesUseCase
import app.media2.AudioBookFlowUseCase
import app.media2.ArtistListUseCase
import app.media2.CachedArtistsUseCase
import app.media2.CachedMoodsUseCase
import app.media2.CachedPlaylistsUseCase
import app.media2.ContainerCacheUseCase
import app.media2.ContainerPlaylistUseCase
import app.media2.ContainerUseCase
import app.media2.ContainerVideosUseCase
import app.media2.GetAlbumList
import app.media2.MoodAvailabilityUseCase
import app.media2.PlaylistItemsUseCase
import app.media2.PlaylistListUseCase
import app.media2.PodcastCategoriesUseCase
import app.media2.PodcastDetailUseCase
import app.playlist6.RandomPlaylistUseCase
import app.media2.SongListPlaylistUseCase
import app.menu.cache.MenuCache
import app.playlist4.PlaylistRepositoryImpl
import app.playlist6.GetSongListUseCase
import app.playlists.StringResolver
import app.prefs.PreferenceStorage
import app.repository.AlbumRepositoryImpl
import app.repository.AudioBookRepositoryImpl
import app.repository.MoodRepositoryImpl
import app.repository.MusicContentRepository
import app.repository.PodcastRepositoryImpl
import app.time3.DeviceTimeSource
import com.sysabex.gncplay.ServiceLocator
import com.sysabex.gncplay.auto.mediasource.MediaDataSourceFactory
import com.sysabex.gncplay.util.PermissionRequester
import com.sysabex.model.util.ModelUtils
import network.NetworkMonitor
import auto.AutoMediaRepository
import container.fetch.AlbumContainerSource
import container.fetch.PlaylistContainerSource
import container.fetch.RadioContainerSource
import app.podcast.EpisodeListUseCase
import app.podcast.PodcastPageUseCase
import user.search.UserRecentSearches

/**
 * Callers must ask for DiscoverViewModel2: create never reads modelClass, and the cast to T at the
 * end is unchecked, which is the warning this suppresses.
 */
@Suppress("UNCHECKED_CAST")
class DiscoverViewModelFactory(private val context: Context, private val permissionRequester: PermissionRequester) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val preferenceStorage = PreferenceStorage.getInstance()
        val repository = MusicContentRepository()
        // This single cacheStore, built from the cache provider, the user provider and ModelUtils'
        // Gson, is shared by every use case below that takes a cache store.
        val cacheStore = CacheApiResponseStore(CacheApiResponseProvider.requireInstance(), AccountHelper.getUserProvider(), ModelUtils.getGson())
        val albumRepository = AlbumRepositoryImpl()
        val podcastRepository = PodcastRepositoryImpl()
        val audioBookRepository = AudioBookRepositoryImpl()
        // One StringResolver serves as resourceProvider for the playlist repository, the auto
        // repository, the media data source factory and the view model.
        val resourceProvider = StringResolver(context)
        val playlistRepository = PlaylistRepositoryImpl(resourceProvider)
        val systemTimeProvider = DeviceTimeSource.getInstance()
        // From here on, use cases pair a repository with cacheStore: MusicContentRepository for
        // playlists, containers, artists, moods, videos and the audio-book flow, and the album,
        // podcast or audio-book repository for their own lists.
        val playlistItemsUseCase = PlaylistItemsUseCase(repository, cacheStore)
        val containerPlaylistUseCase = ContainerPlaylistUseCase(repository, cacheStore)
        val containerUseCase = ContainerUseCase(repository, cacheStore)
        val cachedPlaylistsUseCase = CachedPlaylistsUseCase(repository, cacheStore)
        val getAlbumList = GetAlbumList(albumRepository, cacheStore)
        val playlistListUseCase = PlaylistListUseCase(repository, cacheStore)
        val cachedArtistsUseCase = CachedArtistsUseCase(repository, cacheStore)
        val artistListUseCase = ArtistListUseCase(repository, cacheStore)
        val cachedMoodsUseCase = CachedMoodsUseCase(repository, cacheStore)
        // RandomPlaylistUseCase gets a repository without the cache store: the auto repository,
        // the one that picks random playlists.
        val randomPlaylistUseCase = RandomPlaylistUseCase(
            AutoMediaRepository(context, resourceProvider, AccountHelper.getUserProvider(), MenuCache.getInstance())
        )
        // Mood availability reads a MoodRepositoryImpl built with the user provider and no cache
        // store.
        val moodAvailabilityUseCase = MoodAvailabilityUseCase(MoodRepositoryImpl(AccountHelper.getUserProvider()))
        val podcastDetailUseCase = PodcastDetailUseCase(podcastRepository, cacheStore)
        val podcastCategoriesUseCase = PodcastCategoriesUseCase(podcastRepository, cacheStore)
        val containerCacheUseCase = ContainerCacheUseCase(repository, cacheStore)
        val containerVideosUseCase = ContainerVideosUseCase(repository, cacheStore)
        // Both song-list use cases share playlistRepository, which is built only from
        // resourceProvider and gets no cache store.
        val getSongListUseCase = GetSongListUseCase(playlistRepository)
        val songListPlaylistUseCase = SongListPlaylistUseCase(playlistRepository)
        val mediaDataSourceFactory = MediaDataSourceFactory(resourceProvider)
        val audioBookFlowUseCase = AudioBookFlowUseCase(repository, cacheStore)
        val audioBookCategoriesUseCase = AudioBookCategoriesUseCase(audioBookRepository, cacheStore)
        // The following sources come from the locator's request handler instead of being built here.
        val remoteConfig = ServiceLocator.provideRequestHandler()
        // This userProvider reaches responseCache, the view model and the user segmentation use
        // case; cacheStore, the auto repository and the mood repository got theirs from their own
        // getUserProvider calls.
        val userProvider = AccountHelper.getUserProvider()
        val menuStore = MenuCache.getInstance()
        // The sources read and write the API response cache the locator's request handler uses.
        val responseCache = CacheApiResponseRepository(userProvider, ModelUtils.getGson(), ServiceLocator.provideDatabase().getShowDao())
        // Each source and use case asks the request handler for its own use case: the playlist and
        // radio sources both call createContainerUseCase, and the podcast page and episode list
        // both call createEpisodeUseCase.
        val playlistContainerSource = PlaylistContainerSource(remoteConfig.createContainerUseCase(), responseCache)
        val albumContainerSource = AlbumContainerSource(remoteConfig.createPlaylistUseCase(), responseCache)
        val podcastPageUseCase = PodcastPageUseCase(remoteConfig.createEpisodeUseCase(), responseCache)
        val episodeListUseCase = EpisodeListUseCase(remoteConfig.createEpisodeUseCase(), responseCache)
        val radioContainerSource = RadioContainerSource(remoteConfig.createContainerUseCase(), responseCache)
        val networkMonitor = NetworkMonitor.Instance

        // Arguments are named, so their order need not follow the constructor, but each new
        // constructor parameter without a default has to be added here.
        return DiscoverViewModel2(
            context = context,
            preferenceStorage = preferenceStorage,
            userProvider = userProvider,
            menuStore = menuStore,
            resourceProvider = resourceProvider,
            permissionRequester = permissionRequester,
            systemTimeProvider = systemTimeProvider,
            playlistContainerSource = playlistContainerSource,
            playlistItemsUseCase = playlistItemsUseCase,
            containerPlaylistUseCase = containerPlaylistUseCase,
            containerUseCase = containerUseCase,
            cachedPlaylistsUseCase = cachedPlaylistsUseCase,
            albumContainerSource = albumContainerSource,
            getAlbumList = getAlbumList,
            playlistListUseCase = playlistListUseCase,
            podcastPageUseCase = podcastPageUseCase,
            cachedArtistsUseCase = cachedArtistsUseCase,
            artistListUseCase = artistListUseCase,
            cachedMoodsUseCase = cachedMoodsUseCase,
            randomPlaylistUseCase = randomPlaylistUseCase,
            moodAvailabilityUseCase = moodAvailabilityUseCase,
            podcastDetailUseCase = podcastDetailUseCase,
            episodeListUseCase = episodeListUseCase,
            podcastCategoriesUseCase = podcastCategoriesUseCase,
            containerCacheUseCase = containerCacheUseCase,
            containerVideosUseCase = containerVideosUseCase,
            radioContainerSource = radioContainerSource,
            networkMonitor = networkMonitor,
            getSongListUseCase = getSongListUseCase,
            songListPlaylistUseCase = songListPlaylistUseCase,
            mediaDataSourceFactory = mediaDataSourceFactory,
            audioBookFlowUseCase = audioBookFlowUseCase,
            audioBookCategoriesUseCase = audioBookCategoriesUseCase,
            userSegmentationUseCase = UserRecentSearches(remoteConfig.createUserUseCase(userProvider))
        ) as T
    }
}
