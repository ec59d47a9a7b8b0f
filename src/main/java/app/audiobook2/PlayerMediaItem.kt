/*
 * Snapshot of the current media, its parent, readiness and playback state.
 */
package app.audiobook2

data class PlayerMediaItem(
    val parentId: String,
    val mediaId: String,
    val playWhenReady: Boolean,
    val playbackState: Int,
)
