/*
 * Holds online and offline song lists with their source, hidden ids, error code and optional
 * shuffle rule.
 */
package app.repository

import app.playlist4.SourceType
import com.sysabex.gncplay.player.shuffle.ShuffleRule
import com.sysabex.model.Song

data class SongListResult(
    val responseFrom: SourceType = SourceType.NETWORK,
    val onlineSongList: List<Song> = emptyList(),
    val offlineSongList: List<Song> = emptyList(),
    val hiddenIds: List<String> = emptyList(),
    val errorCode: Int = 0,
    val forceOffline: Boolean = false,
    val shuffleRule: ShuffleRule? = null,
) {
    /**
     * forceOffline overrides the source, so NETWORK with forceOffline=true still gives
     * offlineSongList.
     */
    val songList: List<Song>
        get() = if (forceOffline) {
            offlineSongList
        } else if (responseFrom == SourceType.NETWORK) {
            onlineSongList
        } else {
            offlineSongList
        }
}
