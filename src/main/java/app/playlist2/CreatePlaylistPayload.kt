/*
 * Holds a new playlist's name, profile and public flags, optional media to add, and a nullable
 * result playlist.
 */
package app.playlist2

import com.sysabex.model.Playlist
import com.sysabex.model.base.BaseMedia

data class CreatePlaylistPayload(val resultPlaylist: Playlist?, val name: String,
                                 val hasProfile: Boolean, val isPublic: Boolean,
                                 val mediaList: ArrayList<BaseMedia>?, val addToCache: Boolean)
