/*
 * Holds one playlist carousel entry together with its integer row type.
 */
package playlistmenu

import app.carousel.BaseCarouselItem
import com.sysabex.model.Playlist

data class CustomPlaylistItem(
    val rowType: Int,
    val dataItem: BaseCarouselItem<Playlist>
)
