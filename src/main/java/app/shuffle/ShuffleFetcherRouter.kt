/*
 * Picks a ShuffleFetcher for each call by ShuffleMode and delegates to it, so callers use one
 * object for both modes.
 */
package app.shuffle

import android.support.v4.media.session.MediaSessionCompat.QueueItem
import app.media2.CheckSongUseCase
import app.repository.SongApi
import capability.CapabilityManager

class ShuffleFetcherRouter(private val fetchers: HashMap<ShuffleMode, ShuffleFetcher>) : ShuffleFetcher {

	private fun selectFetcher():ShuffleFetcher {
		// The capability flag is read on every fetch, so a change applies from the next call; the
		// !! throws if the map lacks that mode.
		return if (CapabilityManager.instance.isForceShuffle) {
			fetchers[ShuffleMode.Forced]!!
		} else {
			fetchers[ShuffleMode.Normal]!!
		}
	}

	override suspend fun fetch(current: QueueItem, previousSong: QueueItem?): MetaDataFetchResult = selectFetcher().fetch(current, previousSong)

	companion object {

		@Suppress("ObjectPropertyName")
		private val lazyInstance = lazy {
			val fetchers = hashMapOf(
				ShuffleMode.Normal to NormalShuffleFetcher(),
				ShuffleMode.Forced to ForcedShuffleFetcher(
					checkUseCase =  CheckSongUseCase(
						api = SongApi()
					)
				)
			)

			ShuffleFetcherRouter(fetchers)
		}

		fun getInstance(): ShuffleFetcherRouter = lazyInstance.value

	}
}
