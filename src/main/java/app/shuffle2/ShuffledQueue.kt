/*
 * Wraps a reordered queue, and toString labels it as Shuffled.
 */
package app.shuffle2

import android.support.v4.media.session.MediaSessionCompat.QueueItem

data class ShuffledQueue(val shuffledList: List<QueueItem>) {
    override fun toString(): String = "Shuffled(shuffledList=$shuffledList)"
}
