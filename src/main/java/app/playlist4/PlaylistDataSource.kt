/*
 * Declares the suspend operations a playlist source must provide, covering several groups of work.
 * They list and look up playlists, read their songs live or from a cache, and create, import,
 * rename and delete playlists. Others add songs to or remove them from a playlist, save playlists
 * and check whether one is cached. Many results are nullable, so callers must handle null apart
 * from an empty list or false.
 */
package app.playlist4

import com.sysabex.model.Playlist
import com.sysabex.model.PlaylistSongs
import com.sysabex.model.Song
import com.sysabex.model.base.BaseMedia
import java.io.File

interface PlaylistDataSource {

    /**
     * When isGetFromService is true, the caller asks for a service fetch instead of stored data.
     */
    suspend fun getPlaylists(isGetFromService: Boolean): ArrayList<Playlist>?
    suspend fun getPlaylist(playlistId: String): Playlist?

    suspend fun getPlaylistSongs(playlistId: String): List<Song>
    /**
     * Unlike getPlaylistSongs, this may return null, so a missing cache stays distinct from a
     * cached empty list.
     */
    suspend fun getCachedPlaylistSongs(playlistId: String): List<Song>?

    suspend fun getPlaylistName(playlistId: String): String?

    suspend fun deletePlaylist(playlist: Playlist): Boolean?

    suspend fun renamePlaylist(playlistId: String?, newPlaylistName: String?): Boolean?

    suspend fun getCachedPlayListSongList(
        playlistId: String,
        isGetFromService: Boolean = false
    ): ArrayList<Song>?

    suspend fun addSongsToPlaylist2(playlistSongs: PlaylistSongs): Boolean?

    /** Adds the songs whose ids [songIds] joins with dashes to the playlist; true on success. */
    suspend fun addSongsToPlaylist(playlistId: String, songIds: String?): Boolean
    /**
     * Takes the same PlaylistSongs bundle as addSongsToPlaylist2, not the id-and-string pair that
     * addSongsToPlaylist takes.
     */
    suspend fun removeSongsFromPlaylist(playlistSongs: PlaylistSongs): Boolean?

    suspend fun importPlaylist(
        songIds: File?,
        playlistName: String,
        publicType: String,
        status: Boolean
    ): Playlist?

    suspend fun createPlaylist(
        newPlaylistName: String,
        status: Boolean,
        list: ArrayList<BaseMedia>?
    ): Playlist

    /**
     * The file may be null, so implementations must handle no selection; unlike createPlaylist,
     * the result is nullable.
     */
    suspend fun createPlaylistFromFile(
        title: String,
        selectedFile: File?,
        uploadState: String,
        uploadStatus: String,
        uploadedPlaylistAccessibilityState: Boolean
    ): Playlist?


    suspend fun getDownloadedSongs(playlistId:String):List<Song>
    /**
     * These three return nullable Booleans, so callers must treat null apart from false.
     */
    suspend fun savePlaylist(playlist: Playlist): Boolean?
    suspend fun deletePlaylistById(playlistId: String): Boolean?
    suspend fun isPlaylistCached(playlistId: String): Boolean?

}
