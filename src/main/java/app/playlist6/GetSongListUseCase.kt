/*
 * Loads a playlist's songs from PlaylistDataSource, choosing the call by the cached flag.
 */
package app.playlist6

import app.playlist4.PlaylistDataSource
import com.sysabex.model.Song
import app.usecase.UseCase

class GetSongListUseCase(
        private val songListRepository: PlaylistDataSource
) : UseCase<GetPlayListParams, List<Song>>() {

	override suspend fun execute(params: GetPlayListParams): List<Song> {
		// True reads getPlaylistSongs; false, the default, reads getDownloadedSongs.
		return if(params.cached) {
			songListRepository.getPlaylistSongs(params.playListId)
		} else {
			songListRepository.getDownloadedSongs(params.playListId)
		}
	}

}
