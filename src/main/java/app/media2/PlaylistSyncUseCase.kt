/*
 * Reorders a video playlist to the given id order, but only after the repository confirms
 * ownership using the joined id string.
 */
package app.media2

import com.sysabex.gncplay.manager.IOManager
import app.repository.PlaylistRepository
import app.usecase.UseCase
import com.sysabex.model.VideoPlayList

class PlaylistSyncUseCase(private val videoPlayListRepository: PlaylistRepository) : UseCase<PlaylistSyncUseCase.PlaylistSyncParams, Unit>() {
  data class PlaylistSyncParams(val videoPlayList: VideoPlayList,
    val listIds: List<String>,
    val joinedIds: String) {
    override fun toString(): String =
      "Params(videoPlayList=$videoPlayList, listIds=$listIds, joinedIds=$joinedIds)"
  }
  override suspend fun execute(parameters: PlaylistSyncParams) {
    // takeIf keeps only an exact true, so a false or null ownership answer skips the sort and the
    // call quietly returns Unit.
    videoPlayListRepository.isPlaylistOwner(parameters.videoPlayList.id,parameters.joinedIds).takeIf { b -> b==true}?.let {
      IOManager.getInstance().sortVideoPlaylist(parameters.videoPlayList.id, parameters.listIds)
    }
  }
}
