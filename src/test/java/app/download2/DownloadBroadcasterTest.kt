/*
 * Checks that DownloadBroadcaster.broadcastDownloadState, given a "_video" id's progress and a
 * download index, sends a local broadcast under that id and stores a merged progress under the id
 * without the suffix in DownloadStateRepositoryImpl. Each test first initializes the repository
 * with a stub checker, then broadcasts and reads the repository's flow. A normal progress is
 * averaged with the finished audio download, and -1 is kept apart.
 */
package app.download2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadCursor
import androidx.media3.exoplayer.offline.DownloadIndex
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.test.core.app.ApplicationProvider
import app.download3.DownloadProgress
import app.download3.DownloadStateRepositoryImpl
import app.download3.DownloadStatus
import app.session.AppStateChecker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Downloads: an episode's audio and video downloads are shown as one progress, and screens hear each step. */
@RunWith(RobolectricTestRunner::class)
class DownloadBroadcasterTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Stub checker the repository is initialized with: it reports ready and supported features,
     * rejects every token and gives a cache expiry of 0.
     */
    private class NothingDownloaded : AppStateChecker {
        override fun isReady() = true
        override fun isValidToken(token: String?) = false
        override fun getCacheExpiry(key: String, entity: Int) = 0L
        override fun isSupported(feature: Int) = true
    }

    /** The download index holding one finished download. */
    private class OneCompleted(private val id: String) : DownloadIndex {
        /**
         * A completed download exists only for the id given to the constructor, so the expected 75
         * shows the audio is looked up as "episode-7", without the "_video" suffix.
         */
        override fun getDownload(id: String): Download? =
            if (id != this.id) null
            else Download(DownloadRequest.Builder(id, Uri.parse("http://localhost/$id")).build(),
                Download.STATE_COMPLETED, 0L, 0L, 100L, Download.STOP_REASON_NONE, Download.FAILURE_REASON_NONE)
        /**
         * Throws, so the test fails if the broadcaster lists downloads instead of asking for a
         * single one.
         */
        override fun getDownloads(vararg states: Int): DownloadCursor = throw UnsupportedOperationException()
    }

    @Test
    fun videoProgressIsAveragedWithTheFinishedAudioAndBroadcast() {
        DownloadStateRepositoryImpl.initialize(NothingDownloaded())
        val received = mutableListOf<Int>()
        // The receiver listens on the full video id, and -99 shows up if the progress extra is
        // missing.
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context?, intent: Intent) {
                received += intent.getIntExtra("extra.progress", -99)
            }
        }, IntentFilter("episode-7_video"))

        DownloadBroadcaster.broadcastDownloadState(context, "episode-7_video", 50, null, OneCompleted("episode-7"))
        // LocalBroadcastManager delivers on the main looper, so it must be idled before checking
        // what was received.
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(50), received)
        // Video at 50 and the finished audio counted as 100 give (50 + 100) / 2 = 75, still
        // InProgress.
        assertEquals(
            DownloadProgress("episode-7", 75, DownloadStatus.InProgress),
            DownloadStateRepositoryImpl.getRepository().getFlow("episode-7").value
        )
    }

    @Test
    fun aRemovedVideoIsNotAveragedIntoAProgress() {
        DownloadStateRepositoryImpl.initialize(NothingDownloaded())

        // Progress -1 marks a removed video, so the repository keeps -1 and NotStarted rather than
        // averaging it with the completed audio.
        DownloadBroadcaster.broadcastDownloadState(context, "episode-8_video", -1, null, OneCompleted("episode-8"))

        assertEquals(
            DownloadProgress("episode-8", -1, DownloadStatus.NotStarted),
            DownloadStateRepositoryImpl.getRepository().getFlow("episode-8").value
        )
    }
}
