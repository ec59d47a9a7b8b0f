package auto

import android.content.Context
import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import api.params.GetAutoSearchParams
import app.audiobook2.QueueUtils.toQueueItems
import app.dratadex.toWrapper
import app.playlist6.ArtistSongsUseCase
import app.user.UserSettingsStore
import com.sysabex.api.getData
import com.sysabex.gncplay.ServiceLocator
import com.sysabex.model.Album
import com.sysabex.model.Playlist
import com.sysabex.model.Song
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.FizyMediaSource
import com.sysabex.model.base.MediaItemMapper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import music.library.MusicLibraryImpl

/**
 * The Android Auto browse tree of MusicService. The menus come from [AutoMediaRepository]; a menu entry's
 * children are loaded from the server (or the offline store) when the car asks for them. Every request is
 * answered exactly once: a failed load answers an empty list. Songs, radios and episodes are playable leaves;
 * playlists, albums, moods and podcasts are folders (their ids carry the [AutoMediaIds] prefixes). With "hide
 * explicit content" set in the user's settings ([remoteConfig]) explicit songs and albums are left out. The
 * playable lists answered are kept: a car plays an item of one of them ([browsedQueue]).
 */
class MediaBrowseTree(
    private val context: Context,
    private val remoteConfig: UserSettingsStore
) {

    interface ResultCallback {
        fun onItemsLoaded(list: List<MediaBrowserCompat.MediaItem>)
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The playable lists answered, by the node that holds them, the last answered last. */
    private val browsed = LinkedHashMap<String, List<BaseMedia>>()

    private val repository: AutoMediaRepository by lazy {
        AutoMediaRepository(
            context,
            ServiceLocator.provideResourceProvider(),
            ServiceLocator.provideUserProvider(),
            ServiceLocator.provideAccountStore()
        )
    }

    fun loadChildren(parentMediaId: String, callback: ResultCallback) {
        scope.launch {
            val items = try {
                withContext(Dispatchers.IO) { children(parentMediaId) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                emptyList()
            }
            callback.onItemsLoaded(items)
        }
    }

    private suspend fun children(parentId: String): List<MediaBrowserCompat.MediaItem> = when {
        parentId == AutoMediaIds.getRootId() -> repository.getMainItems()
        parentId == AutoMediaIds.getHomeId() -> repository.getDiscoverItems()
        parentId == AutoMediaIds.getMyMusicId() -> repository.getLibraryItems()
        parentId == AutoMediaIds.getRecentlyListenedId() -> songs(repository.getLatestListenedSongs(), parentId)
        parentId == AutoMediaIds.getWeeklyDiscoverId() -> songs(repository.getDiscoverySongs(), parentId)
        parentId == AutoMediaIds.getPopularListsId() -> repository.getMostPopularPlaylists().map { playlistItem(it) }
        parentId == AutoMediaIds.getHottestId() -> albums(repository.getHotAlbums())
        parentId == AutoMediaIds.getMoodId() -> repository.getMoods()?.moods.orEmpty().map {
            folder(AutoMediaIds.MOOD_PREFIX + it.id, it.name, it.imagePath)
        }
        parentId == AutoMediaIds.getLikedSongsId() -> songs(repository.loadLikedSongs(true).second, parentId)
        parentId == AutoMediaIds.getPlaylistsId() -> repository.getPlaylists(false).map { playlistItem(it) }
        parentId == AutoMediaIds.getOfflineId() -> repository.getOfflinePlaylists().map { playlistItem(it) }
        parentId == AutoMediaIds.getAlbumsId() -> albums(MusicLibraryImpl().getLikedAlbums())
        parentId.startsWith(AutoMediaIds.PLAYLIST_PREFIX) ->
            songs(repository.getPlaylistSongs(parentId.removePrefix(AutoMediaIds.PLAYLIST_PREFIX)), parentId)
        parentId.startsWith(AutoMediaIds.ALBUM_PREFIX) ->
            songs(repository.getAlbumSongs(parentId.removePrefix(AutoMediaIds.ALBUM_PREFIX)), parentId)
        parentId.startsWith(AutoMediaIds.MOOD_PREFIX) ->
            repository.getMoodPlaylists(parentId.removePrefix(AutoMediaIds.MOOD_PREFIX)).map { playlistItem(it) }
        // The radios tab: the radio stations, then the podcasts' menu
        parentId == AutoMediaIds.getRadiosId() -> playable(repository.getRadios(), parentId) + repository.getPodcastItems()
        parentId == AutoMediaIds.getPopularPodcastsId() -> repository.getPopularPodcasts().map {
            folder(AutoMediaIds.PODCAST_PREFIX + it.id, it.name, it.imageUrl, it.publisher)
        }
        parentId.startsWith(AutoMediaIds.PODCAST_PREFIX) -> {
            val podcast = repository.getPodcastDetail(parentId.removePrefix(AutoMediaIds.PODCAST_PREFIX).toLong())
            playable(podcast?.episodes.orEmpty().filterNotNull().map { it.toWrapper(podcast) }, parentId)
        }
        // Daily mix and timeline have no loader in the repository: empty folders.
        else -> emptyList()
    }

    /**
     * The queue of an item a car browsed: the list it was last answered in, queued as the screens queue a list;
     * null when no answered list holds it.
     */
    fun browsedQueue(mediaId: String): List<MediaSessionCompat.QueueItem>? {
        val list = synchronized(browsed) {
            browsed.values.reversed().firstOrNull { items -> items.any { it.id == mediaId } }
        } ?: return null
        return list.toQueueItems(null, FizyMediaSource.UNKNOWN)
    }

    /**
     * A car's voice search: the songs of the artist the query names, queued, and the one of them to play first
     * (ArtistSongsUseCase); nothing is played when nothing is found.
     */
    fun search(query: String, play: (mediaId: String, queue: List<MediaSessionCompat.QueueItem>) -> Unit) {
        scope.launch {
            val (song, songs) = ArtistSongsUseCase(repository)(GetAutoSearchParams(query)).getData() ?: return@launch
            if (songs.isEmpty()) return@launch
            play(song.id, songs.toQueueItems(null, FizyMediaSource.UNKNOWN))
        }
    }

    private fun playable(list: List<BaseMedia>, menuId: String): List<MediaBrowserCompat.MediaItem> {
        synchronized(browsed) {
            browsed.remove(menuId)
            browsed[menuId] = list
        }
        return list.map { MediaItemMapper.toAutoMediaItem(it, menuId) }
    }

    private fun hideExplicit() = remoteConfig.isHideExplicitContent()

    private fun songs(list: List<Song>, menuId: String): List<MediaBrowserCompat.MediaItem> =
        playable(list.filter { !(hideExplicit() && it.isExplicit) && it.imagePath != null }, menuId)

    private fun albums(list: List<Album>): List<MediaBrowserCompat.MediaItem> =
        list.filter { !(hideExplicit() && it.isExplicit) }
            .map { folder(AutoMediaIds.ALBUM_PREFIX + it.id, it.name, it.imagePath, it.artistName) }

    private fun playlistItem(playlist: Playlist) =
        folder(AutoMediaIds.PLAYLIST_PREFIX + playlist.id, playlist.name, playlist.mobileImageUrl)

    private fun folder(id: String, title: String?, image: String?, subtitle: String? = null): MediaBrowserCompat.MediaItem {
        val description = MediaDescriptionCompat.Builder()
            .setMediaId(id)
            .setTitle(title)
            .setSubtitle(subtitle)
            .setIconUri(if (image.isNullOrEmpty()) null else Uri.parse(image))
            .build()
        return MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE)
    }
}
