/*
 * Decides, for each metadata update, whether the listener should reset, fall back, search by song
 * id or receive a cached song. It keeps the last media id and song id between calls, so repeated
 * updates for the same item start no new search, and holds up to 40 songs in an access-ordered
 * cache filled by cacheSong.
 */
package app.player

import android.support.v4.media.MediaMetadataCompat
import android.text.TextUtils
import com.sysabex.model.Song

class MetadataSearchController {

    private val songCache = LruCache2<String, Song>(40)

    private var listener: SearchListener? = null
    private var lastMediaId = ""
    private var lastSongId = ""

    fun log(logString: String) {
    }

    companion object {}

    fun cacheSong(song: Song?) {
        song?.let {
            songCache[song.id] = song
        }
    }

    fun search(metadata: MediaMetadataCompat?, songId: String?) {
        log("try search")

        // Only media type 3, read from the bundle, enters the search path; any other type clears
        // the last song id and resets.
        if ((metadata?.bundle?.getLong("extra.media.type")?.toInt() ?: 0) == 3) {
            val mediaId = metadata?.description?.mediaId ?: ""
            val mediaName = metadata?.description?.title?.toString() ?: ""

            log("could search:$mediaId - $mediaName")

            // The check ignores case, so an id differing only in case counts as unchanged.
            if (!mediaId.equals(lastMediaId, ignoreCase = true)) {
                log("mediaid changed: $lastMediaId - $mediaId")
                lastMediaId = mediaId
                lastSongId = ""
                listener?.onReset()
                listener?.onFallbackRequested(metadata)
            } else {
                log("mediaid not changed: $lastMediaId - $mediaId")
            }


            if (TextUtils.isEmpty(mediaId) || TextUtils.isEmpty(songId)) {
                log("cant getInfoFromMetada:$mediaId - $mediaName")
                listener?.onFallbackRequested(metadata)
            } else {
                // A new song id starts a search; a repeated one is answered from the cache, or not
                // at all once evicted.
                if (!songId.isNullOrEmpty() && !lastSongId.contentEquals(songId)) {
                    log("search songId: $songId")
                    lastSongId = songId
                    listener?.onSongIdSearch(songId)

                } else {
                    log("same songId: $songId")
                    songCache[songId]?.let { song ->
                        listener?.onSongLoaded(song)
                    }
                }
            }

        } else {
            log("no metadata found")
            lastSongId = ""
            listener?.onReset()
        }
    }

    fun setListener(listener: SearchListener?) {
        this.listener = listener
    }
}
