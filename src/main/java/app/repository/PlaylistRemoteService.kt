/*
 * Implements the playlist repository by calling a remote API through service2 and mirroring
 * successful changes into the local IOManager cache. Each network method awaits its call with
 * awaitApiResponse and maps a missing result to false, null or an empty list. getPlaylistById and
 * getOfflinePlaylist fall back to cached data when the network fails, and getPlaylistDetail
 * decides offline availability from downloaded content. Hide, unhide and rename touch the cache
 * only after the server reports success, so local state follows the server.
 */
package app.repository

import com.sysabex.gncplay.manager.IOManager
import app.media3.AvailabilityState
import app.media3.RemainingMedia
import app.usecase.Result
import app.playlist4.SourceType
import app.playlists.awaitApiResponse
import com.sysabex.api.getData
import com.sysabex.api.successOrThrow
import com.sysabex.api.successOrThrowNull
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.player.shuffle.ShuffleRule
import com.sysabex.gncplay.util.ApiCallback
import com.sysabex.model.Playlist
import com.sysabex.model.RecommendedMediaSource
import com.sysabex.model.api.getHiddenSongList
import com.sysabex.model.base.BaseMedia

class PlaylistRemoteService : ApiRepository(), PlaylistMediaRepository {

    override suspend fun addMediaToPlaylist(
        playlist: Playlist,
        mediaList: List<BaseMedia>
    ): RemainingMedia {
        // No network call is made here; the items are only classified. Unplayable items are
        // checked first, so a list holding both hidden and unplayable items takes the first
        // branch. Example: three items with one unplayable gives two available, so Updated; if all
        // are unplayable the result is Initial; if every item is hidden the result is Partial with
        // an empty list; otherwise Full.
        val containsHidden = mediaList.any { it.isHidden }
        val containsUnavailable = mediaList.any { !it.isPlayable }
        val availableMedia = mediaList.filter { !it.isHidden && it.isPlayable }
        return when {
            containsUnavailable -> {
                if (availableMedia.isEmpty()) {
                    RemainingMedia.Initial()
                } else {
                    RemainingMedia.Updated(availableMedia)
                }
            }
            containsHidden && availableMedia.isEmpty() -> {
                RemainingMedia.Partial(availableMedia)
            }
            else -> {
                RemainingMedia.Full(availableMedia)
            }
        }
    }

    override suspend fun getPlaylistById(playlistId: String): Playlist? {
        return try {
            // The catch covers any exception from this call, including one raised by
            // successOrThrowNull.
            service2.getPlaylistInfo(playlistId).awaitApiResponse().successOrThrowNull()
        } catch (e: Exception) {
            // Fall back to the cached copy when the playlist is available offline
            if (getPlaylistDetail(playlistId) == AvailabilityState.OFFLINE) {
                // The cache is read only when downloaded content exists, and the original
                // exception is rethrown if the cache has no copy.
                IOManager.getInstance().getPlaylist(playlistId) ?: throw e
            } else {
                throw e
            }
        }
    }

    override suspend fun getPlaylistsByName(songId: String): List<Playlist> {
        // There is no catch here, so a failing call propagates to the caller; only a missing
        // result becomes an empty list.
        return service2.getSongExistInPlaylists(songId).awaitApiResponse().getData()?.result ?: emptyList()
    }

    override suspend fun removeMediaFromPlaylist(playlistId: String, mediaId: String): Boolean {
        return service2.removeSongFromPlaylist(playlistId, mediaId).awaitApiResponse().getData()?.result ?: false
    }

    override suspend fun updatePlaylistMedia(playlist: Playlist, list: List<BaseMedia>) {
        // The analytics event is sent before the songs are bound into the cache.
        AnalyticsManagerV1.sendPlayListCachedEvent(playlist)
        val manager = IOManager.getInstance()
        manager.bindPlaylistSongs(playlist, list as ArrayList<BaseMedia>, true)
    }

    override suspend fun getPlaylistDetail(playlistId: String): AvailabilityState {
        // OFFLINE means only that IOManager reports downloaded content for this id.
        return if (IOManager.getInstance().hasDownloadedContent(playlistId)) AvailabilityState.OFFLINE else AvailabilityState.ONLINE
    }

    override fun clearPlaylistCache(playlistId: String) {
        // Passing null as the second argument leaves the choice of songs to remove to IOManager.
        IOManager.getInstance().removePlaylistSongFromCache(playlistId, null)
    }

    override suspend fun getPlaylistSize(playlistId: String): Int {
        // The result comes from the like-status call, with -1 passed to successOrThrow.
        return service2.playlistLikeStatus(playlistId).awaitApiResponse().successOrThrow(-1)
    }

    override suspend fun isPlaylistDownloaded(playlistId: String): Boolean {
        return service2.playlistFollow(playlistId).awaitApiResponse().getData()?.result ?: false
    }

    override suspend fun deletePlaylist(playlistId: String): Boolean {
        return service2.playlistUnfollow(playlistId).awaitApiResponse().getData()?.result ?: false
    }

    override suspend fun renamePlaylist(playlistId: String, playlistName: String): Boolean {
        return service2.reorderSongPlaylist(playlistId, playlistName).awaitApiResponse().getData()?.result ?: false
    }

    override suspend fun movePlaylistItem(playlistId: String, mediaId: String): Boolean {
        // Note the argument order: the media id comes before the playlist id.
        val result =  service2.hideSong(mediaId, playlistId).awaitApiResponse().getData()?.result ?: false
        if (result) {
            IOManager.getInstance().hideFromPlaylist(playlistId, mediaId)
        }
        return result
    }

    override suspend fun reorderPlaylist(playlistId: String, mediaId: String): Boolean {
        val result = service2.unHideSong(mediaId, playlistId).awaitApiResponse().getData()?.result ?: false
        if (result) {
            IOManager.getInstance().unhideFromPlaylist(playlistId, mediaId)
        }
        return result
    }

    override suspend fun addToPlaylist(playlistId: String, playlistName: String): Boolean {
        val result =  service2.playlistRename(playlistId, playlistName).awaitApiResponse().getData()?.result ?: false
        if (result) {
            IOManager.getInstance().renamePlaylist(playlistId, playlistName)
        }
        return result
    }

    override suspend fun getOfflinePlaylist(playlistId: String, isOffline: Boolean): SongListResult? {
        if (isOffline) {
            // The offline path skips the network entirely and returns whatever the cache holds.
            val songs = IOManager.getInstance().getCachedPlaylistSongs(playlistId, false)
            return SongListResult(SourceType.FILE, offlineSongList = songs, forceOffline = isOffline)
        }

        val songs = service2.getSongs("playlist", playlistId).awaitApiResponse()
        return when (songs) {
            is Result.Success -> {
                // A successful call with no body returns null instead of falling back to the
                // cache.
                val response = songs.value ?: return null
                val additionalInfo = response.addition
                // Each network song is flagged hidden when its id appears in the hidden list from
                // the additional info, so an absent list leaves every song visible.
                val hiddenIds = additionalInfo?.getHiddenSongList().orEmpty()
                val network = response.result
                    ?.filterNotNull()
                    ?.onEach { song ->
                        song.isHidden = hiddenIds.contains(song.id)
                    }.orEmpty()
                val localSongs = if (isOffline) {
                    IOManager.getInstance().getCachedPlaylistSongs(playlistId, false)!!
                } else arrayListOf()
                // The shuffle rule is read from the same additional info that supplied the hidden
                // ids.
                val rule = ShuffleRule.fromAdditionalInfo(additionalInfo)
                SongListResult(SourceType.NETWORK, network, localSongs, hiddenIds, forceOffline = isOffline, shuffleRule = rule)
            }
            is Result.Failure -> {
                // On failure, serve the cached songs together with the server's error code
                val errorCode = (songs.exception.cause as? ApiCallback.ApiErrorException)?.errorCode ?: 0
                val localSongs = IOManager.getInstance().getCachedPlaylistSongs(playlistId, false)
                // forceOffline is set to true here whatever the caller passed, so callers see this
                // result as offline.
                SongListResult(SourceType.FILE, offlineSongList = localSongs, errorCode = errorCode, forceOffline = true)
            }
        }
    }

    suspend fun getRecommendedMediaSource(mediaId: String, mediaType: String): RecommendedMediaSource? {
        val response = service2.getRecommendedMediaSource(mediaId, mediaType).awaitApiResponse()
        return response.getData()?.result
    }

    override suspend fun setPlaylistFavorite(playlistId: String, isPublic: Boolean): Boolean {
        return try {
            service2.doPlaylistPublic(playlistId, isPublic)
                .awaitApiResponse()
                .getData()?.result ?: false
        } catch (e: Exception) {
            // Any exception is swallowed and reported as false.
            false
        }
    }

    override suspend fun removePlaylistItem(playlistId: String, mediaId: String): Boolean {
        return try {
            val response = service2.unlikeMedia("song", mediaId).awaitApiResponse()

            response.successOrThrow(false)
        } catch (e: Exception) {
            // On failure the result is whatever isIgnorableError returns, so some errors can still
            // count as success.
            isIgnorableError(e)
        }
    }
}
