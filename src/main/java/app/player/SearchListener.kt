/*
 * Callbacks through which MetadataSearchController reports resets, fallbacks, song id searches and
 * loaded songs.
 */
package app.player

import android.support.v4.media.MediaMetadataCompat
import com.sysabex.model.Song

interface SearchListener {
    abstract fun onSongLoaded(song: Song)
    abstract fun onFallbackRequested(metadata: MediaMetadataCompat?)
    abstract fun onSongIdSearch(songId: String)
    abstract fun onReset()

}
