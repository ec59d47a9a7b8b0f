package app.repository

import com.sysabex.model.CheckSongData
import com.sysabex.model.ShuffleUrlResult
import com.sysabex.model.Song
import com.sysabex.model.UpdateSongInMyPlayList
import com.sysabex.model.lyrics.LyricsResult
import java.util.ArrayList

/**
 * getSong, getLyrics, getShuffleUrl and checkSong may return null, and callers must handle that.
 * The String, Boolean and list calls never return null.
 */
interface SongRepository {
    suspend fun isSongInMyPlaylist(id: String): Boolean
    suspend fun getSongUrl(id: String): String?
    suspend fun updateSongInMyPlaylist(request: UpdateSongInMyPlayList): Boolean
    suspend fun getSong(songId: String): Song?
    suspend fun getLyrics(mediaId: String): LyricsResult?
    suspend fun getShareUrl(id: String): String?
    suspend fun getShuffleUrl(songId: String): ShuffleUrlResult?
    suspend fun checkSong(data: CheckSongData): Song?
    suspend fun getPlaylistSongs(playlistId: String): ArrayList<Song>
    /**
     * Paged by page and pageSize within the given container.
     */
    suspend fun getSongsPage(containerId: String, page: Int, pageSize: Int, sort: String): ArrayList<Song>
}
