package suggestions

import com.sysabex.model.Playlist
import com.sysabex.model.base.BaseMedia

/** What a list of suggested songs asks its screen to do: add a song to the list, or play the songs from one. */
interface SuggestionCallbacks {
    fun addSong(playlist: Playlist, addedMedia: BaseMedia, position: Int, holderAdapterPosition: Int)

    fun playSuggestedSongs(startMedia: BaseMedia, mediaList: ArrayList<BaseMedia>)
}
