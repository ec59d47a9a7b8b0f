/*
 * Shuffles the whole queue at random, with a generator seeded from the nano clock, and ignores the
 * shuffle rule.
 */
package app.shuffle2

import android.support.v4.media.session.MediaSessionCompat.QueueItem
import app.media.AppLog
import com.sysabex.gncplay.player.shuffle.ShuffleRule
import kotlin.random.Random

/**
 * It shuffles the given queue with default shuffle algorithm
 */
class NormalShuffler : ShuffleStrategy {

    override fun shuffle(mediaList: List<QueueItem>, shuffleOrder: ShuffleRule): ShuffledQueue {
        AppLog.log("normal shuffler started")

        // shuffled returns a new list, so the caller's list keeps its order.
        return ShuffledQueue(mediaList.shuffled(Random(System.nanoTime())))
    }
}
