/*
 * Asks MediaBrowseTree for the daily mix folder with no content set up, then drives the main
 * looper until the callback fires. Finally it checks that exactly one empty answer arrived.
 */
package auto

import android.content.Context
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import androidx.test.core.app.ApplicationProvider
import app.user.MemoryUserProvider
import app.user.UserSettingsStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Android Auto browsing: every request is answered exactly once; a folder the tree has no content for is empty. */
@RunWith(RobolectricTestRunner::class)
class MediaBrowseTreeTest {

    @Test
    fun folderWithoutContentIsAnsweredOnceWithNothing() {
        UserSettingsStore.init(MemoryUserProvider())
        val tree = MediaBrowseTree(ApplicationProvider.getApplicationContext<Context>(), UserSettingsStore.getInstance())
        val answers = mutableListOf<List<MediaBrowserCompat.MediaItem>>()

        tree.loadChildren(AutoMediaIds.getDailyMixId(), object : MediaBrowseTree.ResultCallback {
            override fun onItemsLoaded(list: List<MediaBrowserCompat.MediaItem>) { answers += list }
        })
        // The test polls for up to 5 seconds, idling the main looper and sleeping 5 ms between
        // rounds, so that work finishing on other threads can post its answer.
        val deadline = System.currentTimeMillis() + 5_000
        while (answers.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // One more idle after the first answer lets a duplicate callback arrive, so the size check
        // below would catch it.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, answers.size)
        assertEquals(0, answers[0].size)
    }
}
