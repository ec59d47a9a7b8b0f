/*
 * Wraps a single playlist id as use-case input.
 */
package app.media2

data class PlaylistInfoParams(val playListId: String)
