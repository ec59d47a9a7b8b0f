/*
 * Accepts a playlist and ignores it, doing nothing on invoke.
 */
package app.profile2

import com.sysabex.model.Playlist
import kotlin.jvm.functions.Function1

object NoOpPlaylistHandlerTwo : Function1<Playlist, Unit> {
    override fun invoke(it: Playlist) {
    }
}
