package playlistfilter

import app.playlists.ItemFilter
import com.sysabex.model.Playlist

/** A filter of the user's playlists (PlaylistStore); passes every playlist unless overridden. */
abstract class PlaylistFilter : ItemFilter<Playlist>()
