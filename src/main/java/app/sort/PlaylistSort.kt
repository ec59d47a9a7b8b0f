package app.sort

import app.playlists.ItemComparator
import com.sysabex.model.Playlist

/** An order of the user's playlists (PlaylistStore, the playlist list's sort options). */
abstract class PlaylistSort : ItemComparator<Playlist>()
