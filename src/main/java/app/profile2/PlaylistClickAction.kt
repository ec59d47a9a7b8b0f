/*
 * Turns a playlist callback into a no-argument click action bound to one item.
 */
package app.profile2

import app.compose.toolbar.ContentItem
import com.sysabex.model.Playlist
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

private class PlaylistClickAction(
    private val onClick: Function1<Playlist, Unit>,
    private val item: ContentItem<*>,
) : Function0<Unit> {
    override fun invoke() {
        // The item's payload must be a Playlist, otherwise the cast throws ClassCastException.
        onClick(item.item as Playlist)
    }
}
