package app.ui.playlistdetail

import app.playlist4.SourceType
import app.repository.SongListResult
import com.sysabex.model.Song

// Views of a loaded song list that the song-list screen asks for (MediaListController,
// NewSongListDetailFragment); SongListResult itself holds only the raw answer.

/**
 * A list served from the device (cache or file, or opened offline) is shown as it was saved: its
 * rows cannot be moved and no songs are suggested for it.
 */
fun SongListResult.isReadOnly(): Boolean = forceOffline || responseFrom != SourceType.NETWORK

/** Adding songs needs the list from the server, like any other change of it. */
val SongListResult.isAddDisabled: Boolean
    get() = isReadOnly()

/** The songs the screen shows (see [SongListResult.songList]). */
fun SongListResult.getCurrentSongs(): List<Song> = songList
