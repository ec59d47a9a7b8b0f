/*
 * Contract for choosing which queue item to play, given the current and previous items.
 */
package app.shuffle

import android.support.v4.media.session.MediaSessionCompat.QueueItem

interface ShuffleFetcher {
	suspend fun fetch(current: QueueItem, previousSong: QueueItem?): MetaDataFetchResult
}
