/*
 * Keeps an in-memory map from request id to the latest Download. Construction seeds the map from
 * the manager's index, then registers the instance as a listener. Loading removes every entry that
 * is not completed, so only finished downloads are kept from the index. The removal and change
 * callbacks keep the map current, and removals also broadcast progress -1. getMediaUri reads the
 * persisted index directly, while isDownloading and isDownloaded read only the map.
 */
package app.download2

import android.content.Context
import android.util.Log
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import app.logging.Logger
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

@OptIn(UnstableApi::class)
class DownloadTracker(
    private val context: Context,
    private val downloadManager: DownloadManager,
    private val logger: Logger
) : DownloadManager.Listener {

    private val downloadIndex = downloadManager.downloadIndex

    private val downloads = ConcurrentHashMap<String, Download>()

    init {
        loadDownloads()
        downloadManager.addListener(this)
    }

    companion object {
        private const val TAG = "DownloadTracker"
    }

    private fun loadDownloads() {
        try {
            downloadIndex.getDownloads().use { loadedDownloads ->
                while (loadedDownloads.moveToNext()) {
                    val download = loadedDownloads.download
                    if (download.state == Download.STATE_COMPLETED) {
                        downloads[download.request.id] = download
                    } else {
                        // Any entry that is not completed is removed from the manager rather than
                        // tracked.
                        downloadManager.removeDownload(download.request.id)
                    }
                }
            }
            logger.info(
                TAG,
                "DownloadTracker init downloaded media size: ${downloads.size}"
            )
        } catch (ioe: IOException) {
            logger.error(TAG, "Failed to query downloads $ioe")
        }
    }

    override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
        downloads.remove(download.request.id)
        // Progress -1 is the same value getDownloadProgressPercent reports for a removing
        // download.
        DownloadBroadcaster.broadcastDownloadState(
            context = context,
            mediaId = download.request.id,
            progress = -1,
            media = null,
            downloadIndex = downloadManager.downloadIndex
        )
        Log.i("MediaDownloadManager", "onDownloadRemoved downloadSize: ${downloads.size}")
    }

    override fun onDownloadChanged(
        downloadManager: DownloadManager,
        download: Download,
        finalException: Exception?
    ) {
        // Every state change, including failed or stopped, overwrites the entry, so the map holds
        // the last state seen for each id.
        downloads[download.request.id] = download
        Log.i("MediaDownloadManager", "onDownloadChanged downloadSize: ${downloads.size}")
    }

    /**
     * Checks the index rather than the map and builds a MediaItem from the request only for a
     * completed download; anything else, or an unknown id, gives null.
     */
    fun getMediaUri(mediaId: String): MediaItem? {
        val download = downloadIndex.getDownload(mediaId)
        return if (download == null || download.state != Download.STATE_COMPLETED) {
            null
        } else {
            download.request.toMediaItem()
        }
    }

    /**
     * Completed also counts here, so this is true for in-progress and finished items alike;
     * failed, stopped or unknown ids give false.
     */
    fun isDownloading(mediaId: String): Boolean {
        val download = downloads[mediaId] ?: return false
        return download.state == Download.STATE_QUEUED
                || download.state == Download.STATE_DOWNLOADING
                || download.state == Download.STATE_COMPLETED
    }

    fun isDownloaded(mediaId: String): Boolean {
        val download = downloads[mediaId] ?: return false
        return download.state == Download.STATE_COMPLETED
    }
}
