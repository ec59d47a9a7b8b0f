/*
 * Holds the queue item a ShuffleFetcher settled on, which may be null.
 */
package app.shuffle

import android.support.v4.media.session.MediaSessionCompat.QueueItem

data class MetaDataFetchResult(
	val item: QueueItem?
)	{
	override fun toString(): String {
		return "MetaDataFetchResult(fetched=$item)"
	}

	/**
	 * Equality and hashCode depend only on item, with a null item hashing to 0.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is MetaDataFetchResult) return false

		if (item != other.item) return false

		return true
	}

	override fun hashCode(): Int {
		return item?.hashCode() ?: 0
	}

}
