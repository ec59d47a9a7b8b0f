package app.media2

import app.playlist4.SourceType
import app.repository.PlaylistRepository
import app.repository.VideoListResult
import app.storage.SyncHelper
import app.usecase.UseCase
import com.sysabex.model.Video
import com.sysabex.model.VideoPlayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class VideoPlaylistLoader(private val videoPlayListRepository: PlaylistRepository
) : UseCase<VideoPlaylistLoader.Params, VideoListResult>() {

    data class Params(val playlist: VideoPlayList, val forceOffline : Boolean)

    override suspend fun execute(param: Params): VideoListResult {

        val result = videoPlayListRepository.getVideoListResult(param.playlist.id, param.forceOffline)

        // Results fetched from the network are synced in the background
        if (result.responseFrom == SourceType.NETWORK) {
            // fetch does not wait for the sync. A failure in it is held in the never-awaited
            // Deferred and is not rethrown.
            CoroutineScope(Dispatchers.IO).async {
                SyncHelper.syncVideoPlaylist(param.playlist, result.onlineSongList as ArrayList<Video>)
            }
        }

        return result
    }
}
