/*
 * Polls a DownloadIndex every second for queued and downloading entries and broadcasts each one's
 * progress percent through DownloadBroadcaster. startPolling launches the periodic job on the
 * given scope. The job cancels itself once the index returns no such downloads, so startPolling
 * must be called again when new work begins.
 */
package app.download2

import android.content.Context
import android.util.Log
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadIndex
import feed.launchPeriodic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

@OptIn(UnstableApi::class)
class DownloadPoller(
    val context: Context,
    val downloadIndex: DownloadIndex,
    private val scope: CoroutineScope
) {

    private var updateJob: Job? = null

    fun startPolling() {
        // A second call while the job is active does nothing; a finished or cancelled job is
        // replaced.
        if (updateJob?.isActive == true) return
        updateJob?.cancel()
        updateJob = launchPeriodic(scope, initialDelay = 0, period = 1_000) {
            val cursor = downloadIndex.getDownloads(Download.STATE_DOWNLOADING, Download.STATE_QUEUED)
            // An empty result cancels polling and clears the field, so the next startPolling
            // launches a fresh job.
            if (cursor.count == 0) {
                updateJob?.cancel()
                updateJob = null
            }
            cursor.use {
                while (cursor.moveToNext()) {
                    val download = cursor.download
                    val downloadedProgress = download.getDownloadProgressPercent()
                    DownloadBroadcaster.broadcastDownloadState(
                        context = context,
                        mediaId = download.request.id,
                        progress = downloadedProgress,
                        media = null,
                        downloadIndex = downloadIndex
                    )
                }
            }
            Log.i("MediaDownloadManager", "update downloadProgress size: ${cursor.count}")
        }
    }
}
