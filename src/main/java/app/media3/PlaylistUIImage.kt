/*
 * Builds the image model for a playlist: its id, image URL and avatar shape. It accepts a song
 * Playlist or a VideoPlayList and turns null id and URL into empty strings.
 */
package app.media3

import com.sysabex.model.Playlist
import com.sysabex.model.VideoPlayList

data class PlaylistUIImage(
    val playlistId: String,
    val playlistImageUrl: String,
    val playlistImageType: AvatarShape
) {
    companion object {
        private fun Playlist.resolveImageType(): AvatarShape {
            return when {
                // Only the exact type strings SONGRADIO and ARTISTRADIO get the waved circle. Any
                // other value, including null, falls through to SQUARE.
                type == "SONGRADIO" || type == "ARTISTRADIO" -> AvatarShape.CIRCLE_WITH_WAVES
                else -> AvatarShape.SQUARE
            }
        }

        fun Playlist.toUiImage(): PlaylistUIImage {
            return PlaylistUIImage(
                playlistId = this.id.orEmpty(),
                playlistImageUrl = this.mobileImageUrl.orEmpty(),
                playlistImageType = this.resolveImageType()
            )
        }

        /**
         * Video lists always use SQUARE and read imageUrl rather than mobileImageUrl.
         */
        fun VideoPlayList.toUiImage(): PlaylistUIImage {
            return PlaylistUIImage(
                playlistId = this.id.orEmpty(),
                playlistImageUrl = this.imageUrl.orEmpty(),
                playlistImageType = AvatarShape.SQUARE
            )
        }
    }
}
