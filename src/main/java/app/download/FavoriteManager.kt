/*
 * Keeps the like state of media in the playing queue in step between the server and the local
 * liked-songs and liked-videos playlists held by IOManager. The public entry points read a media
 * id from a Bundle, find the matching queue item, parse the base model stored in its extras and
 * dispatch on its type (Song, Radio, Video, EpisodeWrapper) to a status check or to a like or
 * unlike request. Every request is a coroutine launched in one scope, reports numeric codes
 * through a ProgressListener and, for like and unlike, dispatches a like-status action on success.
 * The companion's initialize must run before getInstance.
 */
package app.download

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.media.session.MediaSessionCompat
import android.text.TextUtils
import app.audiobook2.QueueUtils
import com.sysabex.gncplay.util.ResourceProvider
import app.usecase.Result
import app.extensions.DeviceDispatchers
import app.extensions.createLikedSongsPlaylist
import app.extensions.createLikedVideosPlaylist
import app.playlists.awaitApiResponse
import app.toast.FizyToast
import com.sysabex.api.ApiService
import com.sysabex.api.FizyCallbackV2
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.player.QueueManager
import com.sysabex.gncplay.util.ActionDispatcher
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.util.ApiCallback
import com.sysabex.gncplay.util.ServiceAction
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.Radio
import com.sysabex.model.Song
import com.sysabex.model.Video
import com.sysabex.model.api.ApiResponse
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.MediaItemMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Singleton that queries and toggles the like status of queued media.
 */
@Suppress("unused")
class FavoriteManager(
    private val resourceProvider: ResourceProvider,
    private val apiService: ApiService,
    private val broadcastSender: ActionDispatcher,
    private val ioManager: IOManager
) {

    /** Parent job of all launched requests. */
    private val manager = Job()

    /** Coroutine scope on the main dispatcher. */
    private val elements = CoroutineScope(Dispatchers.Main + manager)


    /**
     * Removes an episode from the user's likes on the server, reporting 4 at start and then 2 for
     * done or 1 for failure. On success it also removes the episode id from the local liked-songs
     * playlist and shows the unliked toast.
     */
    private fun unlikeEpisode(episodeId: String, baseMedia: BaseMedia, listener: ProgressListener) {
        listener.onProgress(4) // Started
        elements.launch {
            val result = awaitApiResponse(apiService.service
                .unlikeEpisode(episodeId))

            when (result) {
                is Result.Success -> {
                    sendFavoriteBroadcast()
                    unlikeSong(baseMedia.id, true)
                    listener.onProgress(2) // Success
                }
                is Result.Failure -> {
                    // The API error sits in the cause of the failure's exception. A not-found code
                    // means the item is already absent on the server, so it is handled as a
                    // success without touching local playlists.
                    val ex = result.exception.cause
                    if (ex is ApiCallback.ApiErrorException
                        && (ex.errorCode == FizyCallbackV2.ERROR_LIKED_SONG_NOT_FOUND
                        || ex.errorCode == FizyCallbackV2.ERROR_LIKED_VIDEO_NOT_FOUND)
                    ) {
                        sendFavoriteBroadcast()
                        listener.onProgress(2)
                    } else {
                        listener.onProgress(1) // Failed
                    }
                }
            }
        }
    }

    /**
     * Generic unlike for songs, radio tracks and videos, using the same codes as unlikeEpisode.
     * For a radio entry, mediaId is the id of the track playing on the radio, not the radio's own
     * id.
     */
    private fun unlikeMedia(mediaId: String, baseMedia: BaseMedia?, listener: ProgressListener) {
        listener.onProgress(4) // Started
        elements.launch {
            // Maps the numeric media type to the API path segment: 1 gives "video", 2 or 3 give
            // "song", and anything else, including a null baseMedia, gives an empty string.
            val mediaType = when (baseMedia?.mediaType?.toInt()) {
                1 -> "video"
                2, 3 -> "song"
                else -> ""
            }
            val result = awaitApiResponse(apiService.service
                .unlikeMedia(mediaType, mediaId))

            when (result) {
                is Result.Success -> {
                    sendFavoriteBroadcast()
                    // Local cleanup depends on the type: songs and radio tracks leave the
                    // liked-songs playlist, videos leave the liked-videos playlist. For any other
                    // type the broadcast is still sent, but the listener receives no final code.
                    when (baseMedia) {
                        is Song -> {
                            unlikeSong(baseMedia.id, true)
                            listener.onProgress(2)
                        }
                        is Radio -> {
                            unlikeSong(mediaId, true)
                            listener.onProgress(2)
                        }
                        is Video -> {
                            unlikeVideo(mediaId, true)
                            listener.onProgress(2)
                        }
                    }
                }
                is Result.Failure -> {
                    // Not-found errors are treated like a successful unlike: the broadcast is
                    // sent, the local copy is removed and 2 is reported. Any other error reports 1
                    // and keeps local state.
                    val ex = result.exception.cause
                    if (ex is ApiCallback.ApiErrorException
                        && (ex.errorCode == FizyCallbackV2.ERROR_LIKED_SONG_NOT_FOUND
                        || ex.errorCode == FizyCallbackV2.ERROR_LIKED_VIDEO_NOT_FOUND)
                    ) {
                        sendFavoriteBroadcast()
                        when (baseMedia) {
                            is Song -> unlikeSong(baseMedia.id, true)
                            is Radio -> unlikeSong(mediaId, true)
                            is Video -> unlikeVideo(mediaId, true)
                        }
                        listener.onProgress(2)
                    } else {
                        listener.onProgress(1)
                    }
                }
            }
        }
    }

    /**
     * Reports 1 when the server says the episode is in the user's playlist and 2 otherwise. A
     * failed request reports nothing, so the listener keeps its previous state.
     */
    private fun checkEpisodeInPlaylist(baseMedia: BaseMedia, favoriteListener: ProgressListener) {
        elements.launch {
            val result = awaitApiResponse(apiService.service
                .isEpisodeAvailableInMyPlaylist(baseMedia.id))
            if (result is Result.Success) {
                val response = result.data as? ApiResponse<*>
                // A result that is missing or not the boolean true counts as not present.
                if (response?.result == true) {
                    favoriteListener.onProgress(1)
                } else {
                    favoriteListener.onProgress(2)
                }
            }
        }
    }

    /**
     * Asks the server for a song's like status, updates the local liked-songs playlist to match,
     * and passes the status on to the listener. Nothing is reported when the request fails.
     */
    private fun checkSongLiked(baseMedia: BaseMedia, favoriteListener: ProgressListener) {
        elements.launch {
            val result = awaitApiResponse(apiService.service
                .getLikeStatusSong(baseMedia.id))
            if (result is Result.Success) {
                val isOkay = result.data as? ApiResponse<*>
                // Falls back to 2 (not liked) when the response or its result is missing or is not
                // an Int. Any other Int from the server is passed on unchanged.
                val status = isOkay?.result as? Int ?: 2
                // When the song is liked, it is added locally if missing. Any other status removes
                // it from the local playlist without a toast, because isUserInitiated is false.
                if (status == 1) {
                    addFavoriteIfAbsent(baseMedia)
                } else {
                    unlikeSong(baseMedia.id, false)
                }
                favoriteListener.onProgress(status)
            }
        }
    }

    /**
     * Runs on the IO dispatcher because the Retrofit call uses the blocking execute(). Only the
     * local update and the listener callback go back to Main.
     */
    private fun checkVideoLiked(baseMedia: BaseMedia, favoriteListener: ProgressListener) {
        elements.launch(Dispatchers.IO) {
            // A network IOException ends the coroutine silently, and the listener receives no
            // code.
            val response = try {
                apiService.service
                    .getLikeStatusVideoV2(baseMedia.id)
                    .execute()
            } catch (e: IOException) {
                return@launch
            }
            // The body is expected to be a map keyed by video id. Any other body type also ends
            // the check silently.
            val map = response.body() as? HashMap<String, Boolean> ?: return@launch
            // The video counts as liked (1) only when its own id is a key in the map. For example,
            // a map holding only another video's id yields 2.
            val likeStatus = if (map.containsKey(baseMedia.id)) 1 else 2

            withContext(Dispatchers.Main) {
                if (likeStatus == 1) {
                    // Adds the video to the local liked-videos playlist unless it is already
                    // there.
                    removeFavoriteIfPresent(baseMedia)
                } else {
                    unlikeVideo(baseMedia.id, false)
                }
                favoriteListener.onProgress(likeStatus)
            }
        }
    }

    /**
     * Downloads all liked songs once and stores them as the local liked playlist. Nothing happens
     * if that playlist already exists.
     */
    private fun loadLikedSongs() {
        if (ioManager.hasLikedPlaylist()) return

        elements.launch(DeviceDispatchers.dispatcher()) {
            // Offset 0 and Int.MAX_VALUE request the full list in one call.
            val result = awaitApiResponse(apiService.service
                .getLikedSongs(0, Int.MAX_VALUE))

            if (result is Result.Success) {
                val response = result.data as? ApiResponse<*>
                // A missing or non-list result becomes an empty list, so an empty playlist with
                // count 0 is still saved. A failed request saves nothing.
                val items = response?.result as? ArrayList<*> ?: arrayListOf<Any>()
                val playlist = createLikedSongsPlaylist(resourceProvider, items.size)
                ioManager.forceSaveSongs(playlist, ArrayList(items as ArrayList<Song>), emptyList())
            }
        }
    }

    /**
     * Same flow as loadLikedSongs, but for videos and their own local playlist.
     */
    private fun loadLikedVideos() {
        if (ioManager.hasLikedVideosPlaylist()) return

        elements.launch(DeviceDispatchers.dispatcher()) {
            val result = awaitApiResponse(apiService.service
                .getLikedVideos(0, Int.MAX_VALUE))

            if (result is Result.Success) {
                val response = result.data as? ApiResponse<*>
                val items = response?.result as? ArrayList<*> ?: arrayListOf<Any>()
                val playlist = createLikedVideosPlaylist(resourceProvider, items.size)
                ioManager.forceSaveVideos(playlist, ArrayList(items as ArrayList<Video>))
            }
        }
    }

    /**
     * Reports 3 at start, then 1 when liked or 2 on any failure. The toast appears only for
     * user-initiated requests.
     */
    private fun likeEpisode(
        episodeId: String,
        isUserInitiated: Boolean,
        listener: ProgressListener
    ) {
        listener.onProgress(3) // Started
        elements.launch {
            val result = awaitApiResponse(apiService.service
                .likeEpisode(episodeId))
            when (result) {
                is Result.Success -> {
                    sendFavoriteBroadcast()
                    if (isUserInitiated) FizyToast.showResource(R.string.msg_liked_song)
                    listener.onProgress(1)
                }
                is Result.Failure -> listener.onProgress(2)
            }
        }
    }

    /**
     * Likes a song, radio track or video on the server, reporting 3, then 1 or 2. On success it
     * sends the analytics event and adds the item to the matching local liked playlist.
     */
    private fun likeMedia(
        mediaId: String,
        isUserInitiated: Boolean,
        singleTrack: Song?,
        baseMedia: BaseMedia,
        queueItem: MediaSessionCompat.QueueItem,
        listener: ProgressListener
    ) {
        listener.onProgress(3) // Started
        elements.launch {
            val mediaType = when (baseMedia.mediaType.toInt()) {
                1 -> "video"
                2, 3 -> "song"
                else -> ""
            }
            val result = awaitApiResponse(apiService.service
                .likeMedia(mediaType, mediaId))
            when (result) {
                is Result.Success -> {
                    sendFavoriteBroadcast()
                    when (baseMedia) {
                        is Song -> {
                            AnalyticsManagerV1.sendSongLiked(queueItem.description)
                            ioManager.addToLiked(baseMedia)
                            listener.onProgress(1)
                        }
                        is Radio -> {
                            // For a radio entry, the liked item is the track playing on the radio,
                            // so singleTrack must be non-null here. toggleFavorite always passes
                            // the radio song in this case.
                            AnalyticsManagerV1.sendSongLiked(
                                MediaItemMapper.toMediaItemWithoutSource(singleTrack!!, baseMedia.sourceString).description
                            )
                            ioManager.addToLiked(singleTrack)
                            listener.onProgress(1)
                        }
                        is Video -> {
                            AnalyticsManagerV1.sendVideoLiked(queueItem.description)
                            ioManager.addToLikedVideos(baseMedia)
                            listener.onProgress(1)
                        }
                    }
                }
                is Result.Failure -> listener.onProgress(2)
            }
        }
    }

    /**
     * Removes the song from the local liked playlist. If no liked playlist id is stored, nothing
     * changes and no toast is shown.
     */
    private fun unlikeSong(songId: String, isUserInitiated: Boolean) {
        val playlistId = ioManager.getLikedPlaylistId()
        if (!TextUtils.isEmpty(playlistId)) {
            ioManager.removeSongFromPlaylist(playlistId, songId)
            if (isUserInitiated) FizyToast.showResource(R.string.msg_unliked_song)
        }
    }


    private fun unlikeVideo(videoId: String, isUserInitiated: Boolean) {
        val playlistId = ioManager.getLikedVideoPlaylistId()
        if (!TextUtils.isEmpty(playlistId)) {
            ioManager.removeVideoFromPlaylist(playlistId, videoId)
            if (isUserInitiated) FizyToast.showResource(R.string.msg_unliked_video)
        }
    }

    /**
     * Sends a broadcast indicating that the like status has been changed.
     */
    private fun sendFavoriteBroadcast() {
        broadcastSender.dispatch(ServiceAction.LikeStatusAction)
    }

    /**
     * Adds the song locally only when it is not already marked as liked, so repeated status checks
     * do not add duplicates.
     */
    private fun addFavoriteIfAbsent(baseMedia: BaseMedia?) {
        if (ioManager.isSongLiked(baseMedia?.id)) return
        ioManager.addToLiked(baseMedia)
    }

    /**
     * Adds the video to the local liked videos unless it is already present there.
     */
    private fun removeFavoriteIfPresent(baseMedia: BaseMedia?) {
        if (ioManager.isVideoInLikedVideos(baseMedia?.id)) return
        ioManager.addToLikedVideos(baseMedia)
    }

    /**
     * The isLiked value decides the direction: true sends an unlike request, false sends a like
     * request.
     */
    private fun toggleEpisodeFavorite(
        isLiked: Boolean,
        mediaId: String,
        isUserInitiated: Boolean,
        baseMedia: BaseMedia,
        listener: ProgressListener
    ) {
        if (isLiked) {
            unlikeEpisode(mediaId, baseMedia, listener)
        } else {
            likeEpisode(mediaId, isUserInitiated, listener)
        }
    }

    private fun toggleMediaFavorite(
        isLiked: Boolean,
        mediaId: String,
        isUserInitiated: Boolean,
        singleTrack: Song?,
        baseMedia: BaseMedia,
        queueItem: MediaSessionCompat.QueueItem,
        listener: ProgressListener
    ) {
        if (isLiked) {
            unlikeMedia(mediaId, baseMedia, listener)
        } else {
            likeMedia(mediaId, isUserInitiated, singleTrack, baseMedia, queueItem, listener)
        }
    }

    /**
     * Queries favorite status for a given media ID.
     *
     * @param extras contains mediaId etc.
     * @param favoriteListener callback for status updates
     */
    fun queryFavoriteStatus(extras: Bundle, favoriteListener: ProgressListener) {
        // The media id is required. Without it, or without a matching queue item, the call returns
        // and the listener is never called.
        val mediaId = extras.getString("extra.media.id") ?: return

        // For a radio entry, the caller passes the song currently playing on the radio under this
        // key. Without it, a radio status check does nothing.
        val extraSong = extras.getParcelable<Parcelable>("extra.song.radio")
        val radioSong = extraSong as? Song

        val queueItem = QueueUtils.findInQueue(QueueManager.getPlayingQueueOrEmpty(), mediaId)
            ?: return

        // The queue item's extras carry the serialized base model that decides which check runs.
        // Types other than the four handled here are ignored.
        val baseMediaRaw = queueItem.description?.extras?.getString("extra.media.base.model")
        val baseMedia = FizyUtils.parseBaseMedia(baseMediaRaw)

        when (baseMedia) {
            is Song -> checkSongLiked(baseMedia, favoriteListener)
            is Radio -> radioSong?.let { checkSongLiked(it, favoriteListener) }
            is Video -> checkVideoLiked(baseMedia, favoriteListener)
            is EpisodeWrapper -> checkEpisodeInPlaylist(baseMedia, favoriteListener)
        }
    }

    /**
     * Toggles favorite status depending on the current state.
     *
     * @param extras contains mediaId etc.
     * @param favoriteListener callback to notify favorite status changes
     */
    fun toggleFavorite(extras: Bundle, favoriteListener: ProgressListener) {
        val mediaId = extras.getString("extra.media.id") ?: return

        val extraSong = extras.getParcelable<Parcelable>("extra.song.radio")
        val radioSong = extraSong as? Song

        val queueItem = QueueUtils.findInQueue(QueueManager.getPlayingQueueOrEmpty(), mediaId)
            ?: return

        val baseMedia = FizyUtils.parseBaseMedia(
            queueItem.description?.extras?.getString("extra.media.base.model")
        )

        // A missing extras bundle or state key gives -1, which counts as not in progress.
        val favoriteState = queueItem.description.extras?.getInt("extra.media.favorite.state", -1) ?: -1
        // States 3 and 4 are the same values the like and unlike paths report when they start, so
        // a toggle is skipped while one of those is the stored state.
        val isStarted = favoriteState == 3 || favoriteState == 4

        if (isStarted) {
            return
        }

        // Defaults to true, so toasts are shown unless the caller passes false.
        val isUserInitiated = extras.getBoolean("extra.notify.ui", true)

        when (baseMedia) {
            is Song -> {
                // Songs and videos read their current like state from the local playlists.
                // Episodes use the favorite state stored on the queue item instead.
                val isLiked = ioManager.isSongLiked(mediaId)
                toggleMediaFavorite(isLiked, mediaId, isUserInitiated, null, baseMedia, queueItem, favoriteListener)
            }
            is Radio -> {
                // A radio toggle acts on the playing track's id, not the radio's id. It does
                // nothing when no song was passed.
                radioSong?.let {
                    val songId = it.id
                    val isLiked = ioManager.isSongLiked(songId)
                    toggleMediaFavorite(isLiked, songId, isUserInitiated, it, baseMedia, queueItem, favoriteListener)
                }
            }
            is Video -> {
                val isLiked = ioManager.isVideoInLikedVideos(mediaId)
                toggleMediaFavorite(isLiked, mediaId, isUserInitiated, null, baseMedia, queueItem, favoriteListener)
            }
            is EpisodeWrapper -> {
                // The episode counts as liked only when the stored favorite state is exactly 1.
                toggleEpisodeFavorite(favoriteState == 1, mediaId, isUserInitiated, baseMedia, favoriteListener)
            }
        }
    }

    /**
     * The media id must belong to an item in the playing queue whose stored model can be parsed.
     * Otherwise the non-null assertion throws a NullPointerException.
     */
    fun getMediaById(mediaId: String): BaseMedia {
        val queueItem = QueueUtils.findInQueue(QueueManager.getPlayingQueueOrEmpty(), mediaId)
        val baseMediaRaw = queueItem?.description?.extras?.getString("extra.media.base.model")
        return FizyUtils.parseBaseMedia(baseMediaRaw)!!
    }

    /**
     * Each loader skips its download when its local playlist already exists, so this only fills in
     * missing playlists.
     */
    fun refreshLikedItems() {
        loadLikedSongs()
        loadLikedVideos()
    }

    /**
     * Checks only the local playlists, without a network call. Radio and episode entries always
     * return false.
     */
    fun isFavorite(mediaId: String): Boolean {
        return when (val media = getMediaById(mediaId)) {
            is Song -> ioManager.isSongLiked(media.id)
            is Video -> ioManager.isVideoInLikedVideos(media.id)
            else -> false
        }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: FavoriteManager? = null

        @JvmStatic
        fun getInstance(): FavoriteManager {
            return instance!!
        }

        @JvmStatic
        fun initialize(
            resourceProvider: ResourceProvider,
            apiService: ApiService,
            broadcastSender: ActionDispatcher,
            ioManager: IOManager
        ) {
            instance = FavoriteManager(resourceProvider, apiService, broadcastSender, ioManager)
        }
    }
}
