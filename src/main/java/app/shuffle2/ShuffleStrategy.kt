/*
 * Contract shared by the shufflers: it turns a media queue and a shuffle rule into a reordered
 * queue.
 */
package app.shuffle2

import android.support.v4.media.session.MediaSessionCompat.QueueItem
import com.sysabex.gncplay.player.shuffle.ShuffleRule

interface ShuffleStrategy {
    fun shuffle(mediaList: List<QueueItem>, shuffleOrder: ShuffleRule): ShuffledQueue
}
