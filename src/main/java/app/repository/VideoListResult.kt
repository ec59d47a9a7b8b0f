/*
 * Holds video lists. videoList returns offlineSongList when forceOffline is set or the source is
 * not NETWORK, and otherwise returns onlineSongList.
 */
package app.repository

import app.playlist4.SourceType
import com.sysabex.model.Video

data class VideoListResult(
    val responseFrom: SourceType = SourceType.NETWORK,
    val onlineSongList: List<Video> = listOf(),
    val offlineSongList: List<Video> = listOf(),
    val hiddenIds: List<String> = listOf(),
    val errorCode: Int = 0,
    val forceOffline: Boolean = false
) {
    val videoList: List<Video>
        get() = if(forceOffline) offlineSongList else if (responseFrom == SourceType.NETWORK) onlineSongList else offlineSongList
}
