/*
 * Adds a list of media to an existing playlist through the repository. Only when the repository
 * reports success does it record analytics and mirror the change locally through IOManager. The
 * repository result is returned unchanged.
 */
package app.playlist5

import com.sysabex.gncplay.manager.IOManager
import app.extensions.joinMediaIdsWithComma
import app.playlist2.AddToVideoPlaylistPayload
import app.usecase.UseCase
import app.videoplaylist.VideoListRepository
import com.sysabex.gncplay.analytics.AnalyticsManagerV1

class AddVideoUseCase(private val repository: VideoListRepository) : UseCase<AddToVideoPlaylistPayload, Boolean>() {

    override suspend fun execute(payload: AddToVideoPlaylistPayload): Boolean {
        // All media ids go to the repository in one call, as a single comma-joined string.
        val success = repository.addVideoToPlaylist(payload.playlist.id, payload.mediaList.joinMediaIdsWithComma())
        if (success) {
            AnalyticsManagerV1.sendAddVideoToPlaylist(payload.mediaList)

            if (payload.addToCache) {
                IOManager.getInstance().bindVideoPlaylistSongs(
                    payload.playlist,
                    payload.mediaList,
                    true
                )
            } else {
                // Only the first item is saved here, and first() throws if mediaList is empty.
                IOManager.getInstance().forceSaveVideo(
                    payload.playlist,
                    payload.mediaList.first()
                )
            }
        }
        return success
    }


}
