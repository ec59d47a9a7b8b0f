/*
 * Contract for replacing a held song list and asking whether a given song is in it.
 */
package app.media

import com.sysabex.model.base.MediaItem
import com.sysabex.gncplay.util.CloseableList
import com.sysabex.model.base.BaseMedia

interface SongListHolder {
    fun setSongList(updatedList: CloseableList<MediaItem<BaseMedia>>)
    fun containsSong(songRow: MediaItem<BaseMedia>): Boolean
}
