/*
 * Returns the playlist repository's song list for a playlist, passing forceOffline through.
 * Network-sourced results are first handed to SyncHelper.syncPlaylist with their online songs and
 * hidden ids on the IO dispatcher.
 */
package app.playlist6

import app.playlist4.SourceType
import app.repository.PlaylistMediaRepository
import app.repository.SongListResult
import app.storage.SyncHelper
import com.sysabex.model.Playlist
import com.sysabex.model.Song
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import app.usecase.UseCase

class PlaylistFetchUseCase(
    private val playlistRepository: PlaylistMediaRepository
) : UseCase<PlaylistFetchUseCase.Params, SongListResult?>() {

    data class Params(val playlist: Playlist, val forceOffline: Boolean)

    override suspend fun execute(params: Params): SongListResult? {
        val result = playlistRepository.getOfflinePlaylist(params.playlist.id, params.forceOffline)
        /**
         * A null or non-network result skips syncing entirely.
         */
        if (result?.responseFrom == SourceType.NETWORK) {
            withContext(Dispatchers.IO) {
                // supervisorScope returns only after its async child completes, so execute waits
                // for the sync before returning.
                supervisorScope {
                    async {
                        SyncHelper.syncPlaylist(
                            params.playlist,
                            result.onlineSongList as ArrayList<Song>,
                            result.hiddenIds
                        )
                    }
                }
            }
        }
        return result
    }
}
