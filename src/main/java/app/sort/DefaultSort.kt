package app.sort

import com.sysabex.model.Playlist

/** Keeps the playlists in the order they were given (every pair ties; the sort is stable). */
class DefaultSort : PlaylistSort() {
    override fun compare(o1: Playlist, o2: Playlist): Int = 0
}
