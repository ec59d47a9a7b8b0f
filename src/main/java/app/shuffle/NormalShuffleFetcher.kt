/*
 * Shuffle fetcher that always returns the current queue item unchanged, ignoring the previous
 * song.
 */
package app.shuffle

import android.support.v4.media.session.MediaSessionCompat.QueueItem

class NormalShuffleFetcher: ShuffleFetcher {
	override suspend fun fetch(
		current: QueueItem,
		previousSong: QueueItem?
	) = MetaDataFetchResult(
		item = current
	)
}
