/*
 * Builds the title model for a playlist. It copies the id, name and detailed description from a
 * Playlist or a VideoPlayList and replaces null with an empty string, so no field is ever null.
 */
package app.media3

import com.sysabex.model.Playlist
import com.sysabex.model.VideoPlayList

data class PlaylistUiTitle(
    val playlistId: String,
    val playlistName: String,
    val detailDesc: String
) {
    companion object {
        fun Playlist.toUiTitle(): PlaylistUiTitle {
            return PlaylistUiTitle(
                playlistId = this.id.orEmpty(),
                playlistName = this.name.orEmpty(),
                detailDesc = this.detailedDescription.orEmpty()
            )
        }

        /**
         * Uses the same mapping as the Playlist overload, and the receiver type selects which one
         * runs.
         */
        fun VideoPlayList.toUiTitle(): PlaylistUiTitle {
            return PlaylistUiTitle(
                playlistId = this.id.orEmpty(),
                playlistName = this.name.orEmpty(),
                detailDesc = this.detailedDescription.orEmpty()
            )
        }
    }
}
