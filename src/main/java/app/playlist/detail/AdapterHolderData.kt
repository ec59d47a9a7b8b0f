/*
 * Bundles a video list result, the playlist's capabilities and the playlist itself into one
 * immutable value.
 */
package app.playlist.detail

import com.sysabex.gncplay.view.fragment.playlistDetail.data.PlaylistCapabilities
import com.sysabex.model.VideoPlayList
import app.repository.VideoListResult

data class AdapterHolderData(
    val videoListResult: VideoListResult,
    val capabilities:PlaylistCapabilities,
    val videoPlayList: VideoPlayList
)
