package metadata

import android.support.v4.media.MediaMetadataCompat
import com.sysabex.model.base.MediaItem

/** What the player plays, shown on a list's rows. */
object MediaMetadataUtil {
    /** Marks the row of the playing media (the metadata's media id) as playing, the others not. */
    @JvmStatic
    fun updateMetadata(metadata: MediaMetadataCompat?, rows: List<MediaItem<*>>) {
        val playingId = metadata?.description?.mediaId
        rows.forEach { it.setPlaying(playingId != null && playingId == it.id) }
    }
}
