/*
 * Runs AudioBookFeedManager against in-memory fakes for its repository, connectivity, coroutine
 * scope and logger, with no Android runtime. reportPlayback may return before its work finishes,
 * so each test polls the fake repository with waitFor before it asserts.
 */
package app.audiobook3

import app.logging.Logger
import app.user.MemoryUserProvider
import com.sysabex.model.ListenedAudioBookChapter
import core.CoroutineScopeProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import listen.ListenRepository
import listening.AudioBookChapterListenEntity
import network.ConnectionState
import network.Connectivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Collections

/** Audiobook progress: a listened chapter is stored and, when online, sent to the server. */
class AudioBookFeedManagerTest {

    /**
     * Records what the manager stores and sends; the lists are synchronized because the manager's
     * coroutines and the test thread both touch them.
     */
    private class Chapters : ListenRepository {
        val stored: MutableList<AudioBookChapterListenEntity> = Collections.synchronizedList(mutableListOf())
        val sent: MutableList<ListenedAudioBookChapter> = Collections.synchronizedList(mutableListOf())
        /**
         * addAll reports true for any non-empty list, so sending succeeds whenever there is
         * something to send.
         */
        override suspend fun sendListenedChapters(list: List<ListenedAudioBookChapter>): Boolean = sent.addAll(list)
        override suspend fun insertChapters(list: List<AudioBookChapterListenEntity>) { stored.addAll(list) }
        /**
         * Returns only the given user's entries, the first 50 in insertion order.
         */
        override suspend fun getTop50(userId: Long) = stored.filter { it.userId == userId }.take(50)
        override suspend fun insertChapter(item: AudioBookChapterListenEntity) { stored.add(item) }
    }

    /**
     * isConnected is fixed per instance; these tests never read enabled, and updateState does
     * nothing.
     */
    private class Network(private val online: Boolean) : Connectivity {
        override var enabled = true
        override fun updateState(newState: ConnectionState) {}
        override fun isConnected() = online
    }

    private val scope = object : CoroutineScopeProvider {
        // Each call makes a fresh Unconfined scope, so work starts on the calling thread and has
        // no job the test could cancel.
        override fun getScope() = CoroutineScope(Dispatchers.Unconfined)
    }

    private val logger = object : Logger {
        override fun error(tag: String, log: String) {}
        override fun info(tag: String, log: String) {}
        override fun log(tag: String?, message: String?, throwable: Throwable?) {}
    }

    /**
     * Polls every 10 ms for up to 5 s and returns silently on timeout, leaving the assertion after
     * it to fail.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(10)
    }

    @Test
    fun listenedChapterIsStoredAndSentWhenOnline() {
        val chapters = Chapters()
        AudioBookFeedManager(scope, Network(online = true), chapters, MemoryUserProvider(), logger)
            .reportPlayback(audioBookId = 5, chapterId = 51, lastListeningSecond = 120, lastListeningDate = 1_000)

        waitFor { chapters.sent.isNotEmpty() }
        // The constructor takes the reportPlayback arguments in the same order: book 5, chapter
        // 51, second 120, date 1000.
        assertEquals(listOf(ListenedAudioBookChapter(5, 51, 120, 1_000)), chapters.sent.toList())
        assertTrue(chapters.stored.any { it.chapterId == 51L && it.lastListeningSecond == 120L })
    }

    @Test
    fun offlineChapterIsOnlyStored() {
        val chapters = Chapters()
        AudioBookFeedManager(scope, Network(online = false), chapters, MemoryUserProvider(), logger)
            .reportPlayback(audioBookId = 5, chapterId = 52, lastListeningSecond = 30, lastListeningDate = 2_000)

        waitFor { chapters.stored.isNotEmpty() }
        // An extra wait, so that a late send would land before the check that nothing was sent.
        Thread.sleep(100)
        assertEquals(1, chapters.stored.size)
        assertEquals(emptyList<ListenedAudioBookChapter>(), chapters.sent.toList())
    }
}
