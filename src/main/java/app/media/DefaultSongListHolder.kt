/*
 * Keeps a replaceable list of songs and answers membership by scanning it for a matching mediaId;
 * setSongList changes which list later checks search.
 */
package app.media

import com.sysabex.model.base.MediaItem
import com.sysabex.gncplay.util.CloseableList
import com.sysabex.model.base.BaseMedia

class DefaultSongListHolder(
    private var songList: CloseableList<MediaItem<BaseMedia>>,
) : SongListHolder {

    override fun setSongList(updatedList: CloseableList<MediaItem<BaseMedia>>) {
        songList = updatedList
    }

    override fun containsSong(songRow: MediaItem<BaseMedia>): Boolean {
        for (mediaItem in songList) {
            // Only mediaId is compared, so different items that share an id count as present.
            if (mediaItem.mediaId == songRow.mediaId) {
                return true
            }
        }
        return false
    }
}
