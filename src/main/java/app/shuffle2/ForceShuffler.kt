/*
 * Puts items at the head of the queue in the provider order the rule gives, then shuffles the
 * rest. Items are grouped by the album provider id in their extras. For each id in the rule's
 * order, one random item is drawn from its group and removed, until the rule's count of picks is
 * reached. The leftover items of all groups are then shuffled and appended after them.
 */
package app.shuffle2

import android.support.v4.media.session.MediaSessionCompat.QueueItem
import app.media.AppLog
import com.sysabex.gncplay.player.shuffle.ShuffleRule
import kotlin.random.Random

/**
 * It shuffles given queue by following shuffle order.
 */
class ForceShuffler : ShuffleStrategy {
    override fun shuffle(mediaList: List<QueueItem>, shuffleOrder: ShuffleRule): ShuffledQueue {
        AppLog.log("force shuffler started")

        val elements =
            mediaList.groupByTo(mutableMapOf<Long, MutableList<QueueItem>>()) { queueItem -> queueItem?.description?.extras?.getLong("extra.media.album.provider.id") ?: -1 }
        val providerIds = elements.keys
        val orderedList = mutableListOf<QueueItem>()

        AppLog.log("shuffleOrder:" + shuffleOrder.shuffleOrder)
        for ((key, value) in elements) {
            AppLog.log("providerid:$key - size:${value.size}")
        }


        val shuffledOrderIds = shuffleOrder.shuffleOrder.map { it.toLong() }
        var i = 0
        for (id in shuffledOrderIds) {
            // A repeated id draws again from the same group, and an id whose group is empty adds
            // no pick. For example, order 3,5,3 with count 2 and groups 3={a,b} and 5={c} gives a
            // or b, then c, then the leftover item.
            if (i < shuffleOrder.shuffleOrderCount && providerIds.contains(id)) {
                val randomElementWithProviderId =
                    elements[id]!!.randomOrNull(Random(System.nanoTime()))
                if (randomElementWithProviderId != null) {
                    i++
                    orderedList.add(randomElementWithProviderId)
                    elements[id]!!.remove(randomElementWithProviderId)
                }
            }
        }


        val shuffledRemainingPartOfList =
            elements.flatMap { it.value }.shuffled(Random(System.nanoTime()))
        orderedList.addAll(shuffledRemainingPartOfList)

        AppLog.log("ordered:${orderedList.map { "${it?.description?.extras?.getLong("extra.media.album.provider.id") ?: -1} - ${it.description.mediaId ?: ""}" }}")
        return ShuffledQueue(orderedList)

    }

}
