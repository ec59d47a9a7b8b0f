/*
 * Starts downloads for a container's media and turns download manager state changes into progress
 * broadcasts and bookkeeping. enqueueMedia resolves each stream URL through the redirect use case
 * and hands a request to the download service. It does this first for the audio, then for a video
 * version when one is available. The instance registers itself as a listener on construction, and
 * onDownloadChanged maps each download id back to an item of mediaList. downloadQueue gates
 * requests: a media that is no longer in it after URL resolution is not downloaded.
 */
package app.download2

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import com.sysabex.gncplay.manager.IOManager
import app.extensions.MediaUtils
import app.logging.Logger
import app.media2.RedirectUrlUseCase2
import com.sysabex.api.getData
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.offlineDownload.FizyDownloadService
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.base.BaseMedia
import kotlin.coroutines.cancellation.CancellationException

@OptIn(UnstableApi::class)
class FizyDownloadManager2(
		private val context: Context,
		private val downloadManager: DownloadManager,
		private val containerId: String,
		private val mediaList: List<BaseMedia>,
		private val fizyLogger: Logger,
		private val downloadQueue: MediaIdTracker,
		private val getRedirectUrlUseCase: RedirectUrlUseCase2
) : DownloadManager.Listener {

	init {
		// Once registered, this instance receives changes for every download the manager reports,
		// not only those it started.
		downloadManager.addListener(this)
	}

	private suspend fun downloadMedia(uniqueId: String, mediaName: String, streamUrl: String) {
		try {

			// The offline parameter is appended before resolving. A null result becomes "", which
			// skips the request below.
			val redirectUrl = getRedirectUrlUseCase(FizyUtils.appendOfflineParam(streamUrl)).getData() ?: ""
			// Checked after the suspending lookup, so a media removed from downloadQueue during
			// resolution is dropped.
			if (!downloadQueue.containsMediaId(uniqueId)) return
			if (redirectUrl.isNotEmpty()) {
				fizyLogger.info(TAG, "$uniqueId - $mediaName : will be download -> $redirectUrl")
				// The request id is uniqueId, which onDownloadChanged reads back as
				// download.request.id to find the media and to pair audio with video.
				val downloadRequest = DownloadRequest.Builder(uniqueId, Uri.parse(redirectUrl)).build()
				DownloadService.sendAddDownload(context, FizyDownloadService::class.java, downloadRequest, true)
			} else {
				Log.i(TAG, "redirectUrl is empty")
			}
		} catch (e: CancellationException) {
			// Cancellation is rethrown so coroutine cancellation propagates. Other exceptions are
			// only logged, so enqueueMedia still goes on to the video step.
			throw e
		} catch (e: Exception) {
			fizyLogger.error(TAG, "downloadMedia Error: $e")
		}
	}

	suspend fun enqueueMedia(media: BaseMedia) {
		downloadMedia(media.id, media.name, media.streamingUrl)
		downloadVideoPodcast(media)
	}

	override fun onDownloadChanged(
			downloadManager: DownloadManager,
			download: Download,
			e: Exception?
	) {
		val mediaId = download.request.id
		// media is null when no item in mediaList has this id, and it is passed on as null.
		val media = mediaList.firstOrNull { it.id == mediaId }
		when (download.state) {
			// Queued downloads also report their stored percent. Any state not listed here
			// produces no broadcast.
			Download.STATE_DOWNLOADING, Download.STATE_QUEUED -> {
				val percent = download.getDownloadProgressPercent()
				DownloadBroadcaster.broadcastDownloadState(
						context, mediaId, percent, media,
						downloadIndex = downloadManager.downloadIndex
				)
			}

			Download.STATE_COMPLETED -> {
				// Completion reports a fixed 100 rather than the manager's percent, so the
				// averaged value can reach full once both parts finish.
				DownloadBroadcaster.broadcastDownloadState(
						context, mediaId, 100, media,
						downloadIndex = downloadManager.downloadIndex
				)
				AnalyticsManagerV1.sendMediaCached(media)
				IOManager.getInstance().notifyPlaylistListeners(false)
				IOManager.getInstance().markSyncDone(mediaId)
			}

			Download.STATE_FAILED -> {
				// The media is removed from the container's tracker and marked synced before -1 is
				// broadcast, and the broadcaster stores -1 without averaging.
				IOManager.getInstance().removeFromTracker(containerId, mediaId)
				IOManager.getInstance().markSyncDone(mediaId)
				DownloadBroadcaster.broadcastDownloadState(
						context, mediaId, -1, media,
						downloadIndex = downloadManager.downloadIndex
				)
			}
		}
	}


	suspend fun downloadVideoPodcast(media: BaseMedia) {
		if (MediaUtils.canStreamVideo(media)) {
			// This branch needs media to be an EpisodeWrapper with a non-null videoPodcast. The
			// cast sits outside downloadMedia's try block.
			downloadMedia(
					uniqueId = MediaUtils.videoAwareId(media),
					mediaName = media.name,
					streamUrl = (media as EpisodeWrapper).videoPodcast!!.streamingUrl
			)
		} else {
			Log.i(TAG, "Video podcast is not available for ${media.id}")
		}
	}

	private companion object {
		private const val TAG = "FizyDownloadManager"
	}

}
