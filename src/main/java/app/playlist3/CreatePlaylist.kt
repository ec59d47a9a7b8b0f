package app.playlist3

import com.sysabex.gncplay.manager.IOManager
import app.playlist2.CreatePlaylistPayload
import app.playlist4.PlaylistDataSource
import app.playlist4.PlaylistStore
import app.usecase.UseCase
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.model.Playlist

class CreatePlaylist(
    private val repository: PlaylistDataSource,
    private val playlistCache: PlaylistStore
) : UseCase<CreatePlaylistPayload, Playlist>() {
    override suspend fun execute(payload: CreatePlaylistPayload): Playlist {
        // The playlist is created public only when the user has a profile and asked for public.
        val playlist = repository.createPlaylist(
            payload.name,
            payload.hasProfile && payload.isPublic,
            payload.mediaList
        )
        playlistCache.addPlaylist(playlist)
        AnalyticsManagerV1.sendCreatePlaylist()
        // This follows the same condition used when creating the playlist, so it fires only when
        // the playlist was created public.
        if (payload.hasProfile && payload.isPublic) {
            AnalyticsManagerV1.sendSetPlaylistPublic()
        }
        payload.mediaList?.let {
            if (it.isNotEmpty()) {
                AnalyticsManagerV1.sendAddSongToPlaylist(payload.mediaList)
            }
        }
        if (payload.addToCache) {
            IOManager.getInstance().bindPlaylistSongs(playlist, payload.mediaList, true)
        } else {
            // With no media (null or empty list) nothing is saved locally.
            payload.mediaList?.firstOrNull()?.let { IOManager.getInstance().forceSaveSong(playlist, it) }
        }
        return playlist
    }
}
