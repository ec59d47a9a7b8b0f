package app.ui.playlistdetail

import app.repository.SongListResult
import com.sysabex.gncplay.view.fragment.playlistDetail.data.PlaylistCapabilities
import com.sysabex.model.Playlist

/**
 * Adapter için gerekli tüm veri holder
 */
data class AdapterHolderData(
    val songListResult: SongListResult,
    val capabilities: PlaylistCapabilities,
    val playlist: Playlist
)
