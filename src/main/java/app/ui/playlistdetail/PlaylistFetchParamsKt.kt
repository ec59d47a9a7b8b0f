/*
 * Null params fall back to the default, whose playlist id is empty.
 */
package app.ui.playlistdetail

fun PlaylistFetchParams?.orDefault() = this ?: PlaylistFetchParams.DEFAULT.getDefault()
