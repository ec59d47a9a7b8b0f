/*
 * Replaces the current queue item with a different song when the item's shuffle type calls for
 * forced shuffling. It reads the shuffle type from the item's extras, then passes the media URIs
 * of the current and previous items to CheckSongUseCase. When that returns data, the song is
 * wrapped with the current item's media source through QueueUtils. In every other case the current
 * item comes back unchanged.
 */
package app.shuffle

import android.support.v4.media.session.MediaSessionCompat.QueueItem
import app.audiobook2.QueueUtils
import app.media.AppLog
import app.media2.CheckSongUseCase
import com.sysabex.api.getData
import com.sysabex.model.shouldForceShuffle

internal class ForcedShuffleFetcher(
	private val checkUseCase: CheckSongUseCase
) : ShuffleFetcher {

	override suspend fun fetch(current: QueueItem, previousSong: QueueItem?): MetaDataFetchResult {

		// A missing description, extras bundle or key all give 0.
		val currentExtras = current.description?.extras?.getInt("extra_media_is_shuffleType", 0) ?: 0

		if (!currentExtras.shouldForceShuffle()) {
			AppLog.log("current is not shuffleable")
			return MetaDataFetchResult(item = current)
		}

		val currentArtistId = "${current.description.mediaUri}"
		val previousArtistId = previousSong?.let { "${it.description.mediaUri}"}.orEmpty()

		AppLog.log("current song ${current.description?.mediaDescription}")
		AppLog.log("previos song ${previousSong?.description?.mediaDescription}")

		val hasNewName = checkUseCase(
			CheckSongUseCase.CheckSongParams(currentArtistId, previousArtistId)
		)

		val new = hasNewName.getData()

		return new?.let {song ->
			  val item = QueueUtils.withMediaSource(
				  song,  current
			  )
			AppLog.log("new song arrived")
			AppLog.log("old song ${current.description?.mediaDescription}")
			AppLog.log("new song ${item?.description?.mediaDescription}")
			MetaDataFetchResult(item)
		  } ?: MetaDataFetchResult(item = current).also {
			  AppLog.log("no new song")
		  }



	}
}
