/*
 * Declares playlist and media operations: lookup by id or name, detail and offline fetches,
 * adding, updating, removing, reordering and moving media, and rename, favourite, delete, download
 * and size queries. Every member except clearPlaylistCache suspends, so those calls need a
 * coroutine.
 */
package app.repository

import app.media3.AvailabilityState
import app.media3.RemainingMedia
import com.sysabex.model.Playlist
import com.sysabex.model.base.BaseMedia

interface PlaylistMediaRepository {

    /**
     * Returns null when no playlist is found, while the name lookup returns a list.
     */
    suspend fun getPlaylistById(id: String): Playlist?

    suspend fun getPlaylistsByName(name: String): List<Playlist>

    /**
     * Returns RemainingMedia rather than Boolean, unlike the id-based addToPlaylist.
     */
    suspend fun addMediaToPlaylist(
        playlist: Playlist,
        mediaList: List<BaseMedia>
    ): RemainingMedia

    suspend fun updatePlaylistMedia(
        playlist: Playlist,
        mediaList: List<BaseMedia>
    )

    suspend fun getPlaylistDetail(key: String): AvailabilityState

    /**
     * It is the only non-suspending member, so it can be called outside a coroutine.
     */
    fun clearPlaylistCache(key: String)

    suspend fun removeMediaFromPlaylist(
        playlistId: String,
        mediaId: String
    ): Boolean

    suspend fun deletePlaylist(id: String): Boolean

    suspend fun renamePlaylist(id: String, newName: String): Boolean

    suspend fun setPlaylistFavorite(id: String, isFavorite: Boolean): Boolean

    suspend fun isPlaylistDownloaded(id: String): Boolean

    suspend fun getPlaylistSize(id: String): Int

    suspend fun addToPlaylist(playlistId: String, mediaId: String): Boolean

    suspend fun removePlaylistItem(playlistId: String, itemId: String): Boolean

    suspend fun reorderPlaylist(playlistId: String, fromIndex: String): Boolean

    suspend fun movePlaylistItem(playlistId: String, toPlaylistId: String): Boolean

    /**
     * The result is nullable, so callers must handle a missing song list.
     */
    suspend fun getOfflinePlaylist(key: String, offline: Boolean): SongListResult?
}
