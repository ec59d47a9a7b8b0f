package app.media2

import app.playlist4.PlaylistDataSource
import app.usecase.UseCase

/**
 * The id of the user's own list of a custom type (CustomPlaylistType; "NEBUC": the songs the user
 * had recognised, the list isNebucPlaylist tells apart), or null when the user has none yet.
 */
class MediaLookupUseCase(private val repository: PlaylistDataSource) : UseCase<String, String?>() {
    override suspend fun execute(params: String): String? =
        repository.getPlaylists(false)?.firstOrNull { it.type?.contains(params) == true }?.id
}
