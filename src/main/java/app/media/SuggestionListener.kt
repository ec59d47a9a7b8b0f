/*
 * Callbacks for a chosen suggested song and for a changed song list.
 */
package app.media

import com.sysabex.model.Playlist
import com.sysabex.model.base.BaseMedia

interface SuggestionListener {
    fun onSongSelected(playlist: Playlist, baseMedia: BaseMedia, position: Int, count: Int)
    fun onSongsChanged(baseMedia: BaseMedia, mediaList: ArrayList<BaseMedia>)
}
