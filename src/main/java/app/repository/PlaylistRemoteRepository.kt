/*
 * Implements PlaylistRepository on top of ApiRepository by combining remote calls made through
 * getService2() with local data held by the IOManager singleton. Most methods send one request,
 * wait for it with awaitApiResponse, and reduce the reply to a Boolean, a list or a model, with a
 * default when no data comes back. Some paths read local content instead of, or after, a request:
 * the caching and failure branches of getVideoListResult, and getVideoPlaylist. The class keeps no
 * state of its own, so what it shares lives in IOManager and in RetrofitAPI's current user.
 */
package app.repository

import com.sysabex.api.getData
import com.sysabex.api.successOrThrow
import com.sysabex.api.successOrThrowNull
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.ApiCallback
import com.sysabex.gncplay.util.isStreamAvailable
import com.sysabex.model.FollowStatusValue
import com.sysabex.model.Video
import com.sysabex.model.VideoPlayList
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.base.BaseMedia
import com.sysabex.gncplay.manager.IOManager
import app.media3.AvailabilityState
import app.media3.RemainingMedia
import app.playlists.awaitApiResponse
import app.usecase.Result
import app.playlist4.SourceType

class PlaylistRemoteRepository : PlaylistRepository, ApiRepository()   {
    override suspend fun isPlaylistFollowed(
        playlistId: String,
        videoId: String
    ): Boolean {
        // The call goes to the remove-video endpoint, and its reply is reduced to a flag.
        val result = getService2().removeVideoFromPlaylist(playlistId, videoId).awaitApiResponse()
        // False whenever getData() returns null or the data carries a null result.
        return result.getData()?.result ?: false
    }

    override suspend fun getVideoListResult(
        playlistId: String,
        isCaching: Boolean
    ): VideoListResult {
        // With caching requested, only the locally cached videos are returned and no request is
        // sent.
        if (isCaching) {
            val videos = IOManager.getInstance().getCachedVideos(playlistId)
            return VideoListResult(SourceType.FILE, offlineSongList = videos, forceOffline = isCaching)
        }
        return when (val result = getService2().getVideosFromVideoList(playlistId, false).awaitApiResponse()) {
            is Result.Success -> {
                val response = result.data
                if (response != null) {
                    val results = response.result?.toList() ?: emptyList()
                    val cachedVideos =
                        if (isCaching) IOManager.getInstance().getCachedVideos(playlistId) else ArrayList<Video>()
                    VideoListResult(SourceType.NETWORK, results, cachedVideos, emptyList(), forceOffline = isCaching)
                } else {
                    // The detail screen shows its error state for this, as for a failed call.
                    throw IllegalStateException("video list response without a body")
                }
            }
            is Result.Failure -> {
                // Falls back to the cached videos when the request fails
                val cause = result.exception.cause
                // Only an ApiCallback.ApiErrorException cause provides a code; a null cause or any
                // other type gives 0.
                val errorCode = if (cause is ApiCallback.ApiErrorException) cause.errorCode else 0
                val videos = IOManager.getInstance().getCachedVideos(playlistId)
                // forceOffline is true on this path whatever the caller passed as isCaching.
                VideoListResult(SourceType.FILE, offlineSongList = videos, errorCode = errorCode, forceOffline = true)
            }
        }
    }

    /**
     * Example: [hidden A, streamable B], none downloaded, gives anyHiddenMedia true and
     * availableMedias [B], so the result is Full([B]). If any item is downloaded, the result is
     * Updated or Initial.
     */
    override suspend fun addMediasToPlaylist(mediaList: List<BaseMedia>): RemainingMedia {
        val anyHiddenMedia = mediaList.any { it.isHidden }
        val downloadedMedia = mediaList.any { IOManager.getInstance().isMediaDownloaded(it.id) }
        val availableMedias = mediaList.filter { !it.isHidden && it.isStreamAvailable() }

        return when {
            downloadedMedia -> {
                if (availableMedias.isNotEmpty()) {
                    RemainingMedia.Updated(availableMedias)
                } else {
                    RemainingMedia.Initial()
                }
            }
            // Partial is only reached when availableMedias is empty, so it always receives an
            // empty list.
            anyHiddenMedia && availableMedias.isEmpty() -> RemainingMedia.Partial(availableMedias)
            else -> RemainingMedia.Full(availableMedias)
        }
    }

    /**
     * Decided only from local downloaded content, with no network call.
     */
    override suspend fun getPlaylistDetail(playlistId: String): AvailabilityState {
        return if (IOManager.getInstance().hasDownloadedContent(playlistId)) {
            AvailabilityState.OFFLINE
        } else {
            AvailabilityState.ONLINE
        }
    }

    override suspend fun getVideoPlaylists(playlistId: String): List<VideoPlayList> {
        val result = getService2().getVideoExistInPlaylists(playlistId).awaitApiResponse()
        return result.getData()?.result ?: emptyList()
    }

    override fun removeFromCache(playlistId: String) {
        IOManager.getInstance().removeVideoFromCache(playlistId, null)
    }

    override suspend fun getFollowStatus(playlistId: String): FollowStatusValue {
        val result = getService2().videoPlaylistLikeStatus(playlistId).awaitApiResponse()
        // A FollowStatusValue with value -1 is passed to successOrThrow as its default.
        return result.successOrThrow(FollowStatusValue().apply { value = -1 })
    }

    override suspend fun isFavorite(playlistId: String): Boolean {
        val result = getService2().videoPlaylistFollow(playlistId).awaitApiResponse()
        return result.getData()?.result ?: false
    }

    override suspend fun isPlaylistPublic(playlistId: String): Boolean {
        val result = getService2().videoPlaylistUnfollow(playlistId).awaitApiResponse()
        return result.getData()?.result ?: false
    }

    override suspend fun isPlaylistOwner(playlistId: String, order: String): Boolean {
        val result = getService2().reorderVideoPlaylist(playlistId, order).awaitApiResponse()
        return result.getData()?.result ?: false
    }

    override suspend fun getVideoPlaylist(playlistId: String): VideoPlayList {
        return try {
            // Ids containing "-99" refer to locally stored playlists
            if (playlistId.contains("-99")) {
                val playList = IOManager.getInstance().getVideoPlaylist(playlistId)
                // The stored playlist is given the current RetrofitAPI user before it is returned.
                playList.user = RetrofitAPI.getInstance().user
                playList
            } else {
                // With the !!, a null body becomes a NullPointerException, which the catch below
                // handles like any other failure.
                getService2().getVideoPlaylistInfo(playlistId).awaitApiResponse().successOrThrowNull()!!
            }
        } catch (e: Exception) {
            // Exceptions from both the local path and the remote path end up here.
            val isAvailable = getPlaylistDetail(playlistId)
            if (isAvailable == AvailabilityState.OFFLINE) {
                // The local copy is returned only when downloaded content exists; otherwise the
                // original exception is rethrown.
                IOManager.getInstance().getVideoPlaylist(playlistId) ?: throw e
            } else {
                throw e
            }
        }
    }

    override suspend fun followPlaylist(listId: String, name: String): Boolean {
        val result = getService2().videoPlaylistRename(listId, name).awaitApiResponse()
        val playlists = result.getData()?.result ?: false
        // The local rename runs only after the server reports true, so a false reply leaves the
        // stored name unchanged.
        if (playlists) {
            IOManager.getInstance().renameVideoPlaylist(listId, name)
        }
        return playlists
    }

    override suspend fun setPlaylistPublic(listId: String, public: Boolean): Boolean {
        return try {
            val result = getService2().doVideoPlaylistPublic(listId, public).awaitApiResponse()
            result.getData()?.result ?: false
        } catch (e: Exception) {
            false
        }
    }

    override suspend fun updatePlaylistMedia(videoPlaylist: VideoPlayList, mediaList: List<BaseMedia>) {
        val name = videoPlaylist.name
        // The analytics event is sent before the binding, so it fires even if the binding throws.
        AnalyticsManagerV1.sendListCachedEvent(name)
        val isCached = true
        IOManager.getInstance().bindVideoPlaylistSongs(
            videoPlaylist,
            mediaList as ArrayList<BaseMedia>,
            isCached
        )
    }
}
