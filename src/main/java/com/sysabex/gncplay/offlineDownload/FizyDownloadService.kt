/*
 * Runs the media3 foreground download service for the app, with notification id 1, progress
 * refreshed every 1000 ms and a channel named and described by the download string. The download
 * manager and the notification helper both come from the app's FizyDownloadManager, obtained
 * through IOManager.
 */
package com.sysabex.gncplay.offlineDownload

import android.app.Notification
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.Scheduler
import com.sysabex.gncplay.R
import com.sysabex.gncplay.manager.IOManager
import app.download2.FizyDownloadManager

@OptIn(UnstableApi::class)
class FizyDownloadService : DownloadService(1, 1000L, "fizy_download_channel", R.string.download, R.string.download) {
    /**
     * Read once, when the service instance is constructed. Both overrides below go through it.
     */
    private val fizyDownloadManager: FizyDownloadManager = IOManager.getInstance().fizyDownloadManager

    override fun getScheduler(): Scheduler? {
        // With no Scheduler, downloads that wait on unmet requirements are not restarted by the
        // system while the service is stopped.
        return null
    }

    override fun getDownloadManager(): androidx.media3.exoplayer.offline.DownloadManager {
        return fizyDownloadManager.downloadManager
    }

    override fun getForegroundNotification(
        downloads: MutableList<Download>,
        notMetRequirements: Int
    ): Notification {
        // Uses the notification icon with no content intent and no message. The current downloads
        // and unmet requirement flags are passed through so the helper can show progress.
        return fizyDownloadManager.notificationHelper.buildProgressNotification(this, R.drawable.icon_notif, null, null,
            downloads, notMetRequirements)
    }

    companion object {}
}
