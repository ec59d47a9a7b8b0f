package app.shuffle2

import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat.QueueItem
import com.sysabex.gncplay.player.shuffle.ShuffleRule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Forced shuffle (the queue's shuffle when the package forces it): the rule's order of album providers decides the
 * first items, one per listed provider up to the rule's count; the rest of the queue follows, none lost or repeated.
 */
@RunWith(RobolectricTestRunner::class)
class ForceShufflerTest {

    private fun song(id: String, providerId: Long, index: Long) = QueueItem(
        MediaDescriptionCompat.Builder().setMediaId(id)
            .setExtras(Bundle().apply { putLong("extra.media.album.provider.id", providerId) }).build(), index
    )

    private fun QueueItem.provider() = description.extras!!.getLong("extra.media.album.provider.id")

    @Test
    fun ruleOrderOfProvidersComesFirstAndTheRestFollows() {
        val queue = listOf(song("a", 3, 0), song("b", 7, 1), song("c", 3, 2), song("d", 9, 3), song("e", 7, 4))

        val shuffled = ForceShuffler().shuffle(queue, ShuffleRule(2, listOf(7, 3, 9))).shuffledList

        assertEquals(listOf(7L, 3L), shuffled.take(2).map { it.provider() })
        assertEquals(queue.map { it.description.mediaId!! }.sorted(), shuffled.map { it.description.mediaId!! }.sorted())
    }
}
