/*
 * Immutable values for a video playlist fetch: starting id, offline flag, origin.
 */
package app.playlist.detail

data class VideoPlaylistFetchParams(
        val initialPlaylistId: String,
        val forceOffline: Boolean,
        val actionFrom: String
) {
    companion object {}
}
