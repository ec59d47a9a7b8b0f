package app.media2

import app.repository.PlaylistMediaRepository
import app.usecase.UseCase
import com.sysabex.model.Playlist

/**
 * Unfollows (unlikes) a playlist: the counterpart of [FollowPlaylistUseCase]. Answers the
 * server's result; SongListDetailViewModel.unlikePlaylist lowers the like count on true.
 */
class PlaylistSaveUseCase(private val playListRepository: PlaylistMediaRepository) :
    UseCase<PlaylistSaveUseCase.PlaylistParams, Boolean>() {

    data class PlaylistParams(val playlist: Playlist)

    override suspend fun execute(params: PlaylistParams): Boolean =
        playListRepository.deletePlaylist(params.playlist.id)
}
