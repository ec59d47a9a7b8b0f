/*
 * Creates a playlist on the repository with its initial media, places it in the shared playlist
 * cache, sends analytics and then mirrors the media locally through IOManager. The cache is
 * updated before any analytics or local saves. The created playlist is returned, and a null result
 * from the repository throws at the !! call.
 */
package app.playlist5

import com.sysabex.gncplay.manager.IOManager
import app.extensions.isLikedVideosById
import app.playlist2.CreateVideoPlaylistPayload
import app.playlists.FilterableList
import app.usecase.UseCase
import app.videoplaylist.VideoListRepository
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.model.VideoPlayList

class CreatePlaylistWithVideosUseCase(
    private val repository: VideoListRepository,
    private val playlistCache: FilterableList<VideoPlayList>
) : UseCase<CreateVideoPlaylistPayload, VideoPlayList>() {

    override suspend fun execute(payload: CreateVideoPlaylistPayload): VideoPlayList {
        // The playlist is made public only when the user has a profile and asked for public;
        // isPublic alone is not enough.
        val playlist =
            repository.createVideoPlaylist(payload.name, payload.hasProfile && payload.isPublic, payload.mediaList)!!

        // insert after the liked videos playlist when it is at the top
        playlistCache.insertAt(
            playlist
        ) {
            // For example, a cache of [Liked videos, A] gives index 1 and ends as [Liked videos,
            // new, A]; an empty cache gives index 0.
            if (isNotEmpty() && this[0].isLikedVideosById()) 1 else 0
        }

        AnalyticsManagerV1.sendCreateVideoPlaylist()
        if (payload.hasProfile && payload.isPublic) AnalyticsManagerV1.sendSetPlaylistPublic()
        // Sent only for a non-null, non-empty media list.
        if (payload.mediaList?.isNotEmpty() == true) AnalyticsManagerV1.sendAddVideoToPlaylist(payload.mediaList)

        if (payload.addToCache) {
            IOManager.getInstance().bindVideoPlaylistSongs(
                playlist, payload.mediaList, true
            )
        } else {
            // With no media (null or empty list) nothing is saved locally.
            payload.mediaList?.firstOrNull()?.let { IOManager.getInstance().forceSaveVideo(playlist, it) }
        }

        return playlist
    }
}
