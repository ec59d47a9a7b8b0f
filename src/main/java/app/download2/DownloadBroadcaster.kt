/*
 * Sends a per-media local broadcast with a download's raw progress, then stores a combined
 * progress in the shared state repository. When a media has both an audio and a video download,
 * the stored value averages this download's percent with its counterpart's percent from the
 * download index.
 */
package app.download2

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import app.download3.DownloadStateRepositoryImpl
import com.sysabex.model.base.BaseMedia
import androidx.media3.exoplayer.offline.DownloadIndex

object DownloadBroadcaster {

	@JvmStatic
	@OptIn(UnstableApi::class)
	fun averageProgress(
			downloadId: String,
			downloadIndex: DownloadIndex,
			progress: Int
	): Int {
		// The counterpart's record is read from the index. If it has none, the caller's progress
		// passes through unchanged. Example: progress 80 with a counterpart at 40 gives (80 + 40)
		// / 2 = 60, using integer division.
		val download = downloadIndex.getDownload(downloadId)
		return if (download != null) {
			(progress +
					download.getDownloadProgressPercent())/2

		} else progress
	}

	@JvmStatic
	@UnstableApi
	fun broadcastDownloadState(
			context: Context,
			mediaId: String,
			progress: Int,
			media: BaseMedia?,
			downloadIndex: DownloadIndex
	) {
		// The intent action is the media id itself, so receivers listen per media. extra.progress
		// carries the raw percent, not the average.
		Intent(mediaId).putExtras(Bundle().apply {
			putInt("extra.progress", progress)
			putInt("extra.offline.mode", 3)
			putParcelable("extra.media", media)
		}).also {
			LocalBroadcastManager.getInstance(context).sendBroadcast(it)
		}

		// Progress of the audio and video downloads of one media is reported as their average
		val uniqueId: String
		val adjustedProgress =
				if (mediaId.endsWith("_video")){
				// Stripping "_video" makes both downloads update one repository entry. For
				// example, "abc_video" stores under "abc" and is averaged with the download "abc".
				uniqueId = mediaId.replace("_video", "")
					averageProgress(
						uniqueId,
						downloadIndex,
																										progress
						)

					} else {
						uniqueId = mediaId
						averageProgress(
								"${mediaId}_video",
								downloadIndex,
								progress
						)
					}
		// A negative progress, such as the -1 sent for a failed download, is stored as is rather
		// than averaged.
		DownloadStateRepositoryImpl.getRepository().updateProgress(
				id = uniqueId,
				progress = if (progress < 0) progress else adjustedProgress
		)
	}
}
