/*
 * Holds a set of media ids that callers add through addMediaId. An id is dropped when the
 * DownloadManager reports its download removed, completed or failed. The constructor registers the
 * listener, so those callbacks clear ids without any caller action. Other states, such as stopped,
 * leave the id in the set.
 */
package app.download2

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager

@OptIn(UnstableApi::class)
 class MediaIdTracker(downloadManager: DownloadManager) :
     DownloadManager.Listener {

    /**
     * Every read and write of mediaIds is done while holding this lock.
     */
    private val lock = Any()
    private val mediaIds = mutableSetOf<String>()

    init {
         downloadManager.addListener(this)
    }

    override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
        removeMediaId(download.request.id)
    }

    override fun onDownloadChanged(
        downloadManager: DownloadManager,
        download: Download,
        finalException: Exception?
    ) {
        if (download.state == Download.STATE_COMPLETED || download.state == Download.STATE_FAILED) {
            removeMediaId(download.request.id)
        }
    }

    fun addMediaId(mediaId: String) {
        synchronized(lock) {
            mediaIds.add(mediaId)
        }
    }

    fun containsMediaId(mediaId: String) = synchronized(lock) {
        mediaIds.contains(mediaId)
    }

    fun removeMediaId(mediaId: String) {
        synchronized(lock) {
            mediaIds.remove(mediaId)
        }
    }
}
