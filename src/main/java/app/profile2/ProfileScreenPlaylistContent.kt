package app.profile2

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.compose.toolbar.ContentItem
import com.sysabex.model.Playlist

internal class ProfileScreenPlaylistContent(
    private val playlists: State<List<ContentItem<Playlist>>?>,
    private val onPlay: Function1<Playlist, Unit>,
    private val onShare: Function1<Playlist, Unit>,
    private val onLike: Function1<Playlist, Unit>,
) {
    @Composable
    internal fun BoxScope.Content() {
        // Reading playlists.value here ties this content to that state; a null list is shown as an
        // empty one and the callbacks are forwarded as given.
        ProfileBodyContent(
            playlists = playlists.value.orEmpty(),
            onPlaylistClick = onPlay,
            onShareClick = onShare,
            onLikeClick = onLike,
        )
    }
}
