/*
 * Renders one lazy-list row as a playlist card, picking the item by index and passing the play,
 * share and like callbacks through unchanged.
 */
package app.profile2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.compose.toolbar.ContentItem
import com.sysabex.model.Playlist

class ListItemsIndexedContent(
    private val items: List<ContentItem<Playlist>>,
    private val onPlay: Function1<Playlist, Unit>,
    private val onShare: Function1<Playlist, Unit>,
    private val onLike: Function1<Playlist, Unit>,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The index must lie within the bounds of items, or the list lookup throws.
        PlaylistCard(
            fizySectionItem = items[index],
            onPlaylistClick = onPlay,
            onShareClick = onShare,
            onLikeClick = onLike,
        )
    }
}
