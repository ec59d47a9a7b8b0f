/*
 * Sets up a Media3 offline download stack (a non-evicting disk cache, a download manager with
 * three worker threads and a notification helper) and wraps it with tracking helpers that answer
 * whether media is queued, downloading or downloaded. A request to download a container's media
 * first records each id as queued and broadcasts a progress refresh. After a 500 ms delay it walks
 * the list and starts an audio or video download, or drops the ids, for each item. Each download
 * change reported by the manager is logged and restarts polling of the download index. Removal
 * sends remove commands to the download service and broadcasts a new state.
 */
package app.download2

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import android.content.Context
import android.content.Intent
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadService
import app.logging.Logger
import app.audiobook2.FizyMediaPlayer
import com.sysabex.gncplay.manager.IOManager
import app.extensions.MediaUtils
import app.media2.RedirectUrlUseCase2
import app.offline.OfflineListsStore
import app.repository.PlayUrlRepository
import app.storage.FileUtils
import com.sysabex.gncplay.offlineDownload.FizyDownloadService
import com.sysabex.model.base.BaseMedia
import androidx.media3.exoplayer.offline.DownloadNotificationHelper
import java.io.File
import java.util.HashMap
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.yield

class FizyDownloadManager(
    val context: Context,
    private val scope: CoroutineScope,
    val fizyLogger: Logger,
) : DownloadManager.Listener {
    companion object {}

    /**
     * Passed to each FizyDownloadManager2 as its getRedirectUrlUseCase.
     */
    private val containerStore = RedirectUrlUseCase2(PlayUrlRepository())
    /**
     * Holds the most recently scheduled enqueue job per container id; entries are replaced on each
     * call, not removed when a job ends.
     */
    private val jobsByContainer = HashMap<String, Job>()
    private val cache: Cache
    private val cacheSinkFactory: HttpDataSource.Factory
    /**
     * A null write sink makes this factory read-only: playback reads cached bytes and upstream
     * data without adding anything to the cache.
     */
    fun getCacheDataSourceFactory(): DataSource.Factory =
        CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(cacheSinkFactory).setCacheWriteDataSinkFactory(null)
    val downloadManager: DownloadManager
    private val statusChecker: DownloadTracker
    private val downloadQueue: MediaIdTracker
    private val statusNotifier : DownloadPoller
    val notificationHelper: DownloadNotificationHelper

    init {
        val databaseProvider = StandaloneDatabaseProvider(context)
        val downloadCache = File(FileUtils.findWritableDir(context), "newOfflineDownload")
        // NoOpCacheEvictor means downloaded files stay until they are removed explicitly, whatever
        // their total size.
        cache = SimpleCache (
            downloadCache,
            NoOpCacheEvictor(),
            databaseProvider
        )
        cacheSinkFactory = FizyMediaPlayer.httpDataSourceFactory()

        // The same database provider, cache and HTTP factory are shared with the cache read path,
        // so finished downloads are readable through getCacheDataSourceFactory.
        downloadManager = DownloadManager(
            context,
            databaseProvider,
            cache,
            cacheSinkFactory,
            Executors.newFixedThreadPool(3)
        )
        statusChecker = DownloadTracker(context, downloadManager, fizyLogger)

        downloadQueue = MediaIdTracker(downloadManager)

        statusNotifier = DownloadPoller(context, downloadManager.downloadIndex, scope)

        // Registered last, once the tracker, queue and poller exist, because onDownloadChanged
        // uses the poller.
        downloadManager.addListener(this)

        notificationHelper = DownloadNotificationHelper(context, "fizy_download_channel")
    }

    override fun onDownloadChanged(
        downloadManager: DownloadManager,
        download: Download,
        finalException: Exception?
    ) {
        fizyLogger.info(
            "FizyDownloadManager",
            "id:" + download.request.id + " state: " + download.state + " percentDownloaded " + download.percentDownloaded
        )
        // Called on every state or progress change, so startPolling is reached repeatedly while
        // downloads run.
        statusNotifier.startPolling()
    }

    fun cancelContainerJob(containerId: String) {
        jobsByContainer[containerId]?.cancel()
    }

    /**
     * Safe to call again for the same container: the earlier pending job is cancelled and
     * replaced.
     */
    fun downloadMedias(containerId: String, mediaList: List<BaseMedia>) {
        //add to mediaIdTracker
        scope.launch(Dispatchers.IO) {
            for (media in mediaList) {
                downloadQueue.addMediaId(media.id)
                if (MediaUtils.hasVideoStream(media)) {
                    downloadQueue.addMediaId(MediaUtils.videoAwareId(media))
                }
                IOManager.getInstance().addToTracker(containerId, media.id)
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("update.my.music.progress"))
        }

        //cancel already scheduled download
        jobsByContainer[containerId]?.cancel()

        // The 500 ms delay means a call repeated within that window cancels the earlier job before
        // it enqueues anything; supervisorScope keeps a failing child from cancelling its
        // siblings.
        jobsByContainer[containerId] = scope.launch(Dispatchers.IO) {
            delay(500)
            supervisorScope {
                try {
                    val downloaderManager = FizyDownloadManager2(
                        context = context,
                        downloadManager = downloadManager,
                        containerId = containerId,
                        mediaList = mediaList,
                        fizyLogger = fizyLogger,
                        downloadQueue = downloadQueue,
                        getRedirectUrlUseCase = containerStore
                    )
                    for (media in mediaList) {
                        // Three cases per item. If it is not downloading, it is enqueued with its
                        // artwork. If it is downloading but its video id is not, the video version
                        // is started. Otherwise both ids leave the queue and the container's sync
                        // entry for it is cleared.
                        if (!statusChecker.isDownloading(media.id)) {
                            DownloadBroadcaster.broadcastDownloadState(
                                context,
                                media.id,
                                -2,
                                media,
                                downloadManager.downloadIndex
                            )
                            // The state code -2 is broadcast before the download is enqueued.
                            downloaderManager.enqueueMedia(media)
                            //download if any artwork
                            IOManager.getInstance().downloadArt(media, containerId)
                        } else if (MediaUtils.hasVideoStream(media) && !statusChecker.isDownloading(
                                MediaUtils.videoAwareId(media)
                            )
                        ) {
                            // Download the video version
                            downloadQueue.removeMediaId(media.id)
                            DownloadBroadcaster.broadcastDownloadState(
                                context,
                                media.id,
                                -2,
                                media,
                                downloadManager.downloadIndex
                            )
                            downloaderManager.downloadVideoPodcast(media)
                        } else {
                            downloadQueue.removeMediaId(media.id)
                            if (MediaUtils.hasVideoStream(media)) {
                                // Also drop the video id
                                downloadQueue.removeMediaId(MediaUtils.videoAwareId(media))
                            }
                            IOManager.getInstance()
                                .clearSyncFor(containerId, listOf(media.id))
                        }
                        //yield between mediaList iterations to allow cancellation
                        yield()
                    }
                } catch (e: Exception) {
                    // Any exception ends the loop for the remaining items, but the ids added to
                    // the queue earlier stay there.
                    fizyLogger.error("FizyDownloadManager", "downloadMedias error: $e")
                }
            }
        }
    }

    fun getDownloadItem(mediaId: String): androidx.media3.common.MediaItem? {
        return statusChecker.getMediaUri(mediaId)
    }

    fun isDownloaded(mediaId: String): Boolean {
        return statusChecker.isDownloaded(mediaId)
    }

    fun isMediaInProgress(mediaId: String): Boolean {
        // Also true for ids that were only added to the queue and are not yet known to the
        // download manager.
        return statusChecker.isDownloading(mediaId) || downloadQueue.containsMediaId(mediaId)
    }

    fun hasDownloadedMedia(
        containerId: String,
        dataStore: OfflineListsStore
    ): Boolean {
        val ids = dataStore.getItems(containerId)
        // Despite its name, this returns true when any listed id is queued or downloading, and
        // false for an empty list.
        return ids.any { mediaId -> isMediaInProgress(mediaId) }
    }

    fun removeMedia(media: BaseMedia) {
        downloadQueue.removeMediaId(media.id)
        // The final true asks DownloadService to run in the foreground; the media id is the
        // download request id.
        DownloadService.sendRemoveDownload(
            context,
            FizyDownloadService::class.java,
            media.id,  // content id
            true
        )
        if (MediaUtils.hasVideoStream(media)) {
            // Remove the video download as well
            DownloadService.sendRemoveDownload(
                context,
                FizyDownloadService::class.java,
                MediaUtils.videoAwareId(media),
                true
            )
        }
        // The state code -1 is broadcast right after the remove commands are sent, without waiting
        // for the service to finish removing.
        DownloadBroadcaster.broadcastDownloadState(
            context,
            media.id,
            -1,
            media,
            downloadManager.downloadIndex
        )
    }

}
