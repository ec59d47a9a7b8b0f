/*
 * Playlist id plus a cached flag, false by default, that selects the song source.
 */
package app.playlist6

data class GetPlayListParams(
        val playListId: String,
        val cached: Boolean = false
)
