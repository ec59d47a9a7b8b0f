package feed

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.auth.TokenStorePrefs
import app.logging.Logger
import app.menu.cache.MemoryMenuStore
import app.user.MemoryUserProvider
import com.sysabex.api.ApiService
import com.sysabex.gncplay.AppDb
import com.sysabex.gncplay.feedOffline.model.FeedOfflineResult
import com.sysabex.gncplay.feedOffline.model.ListenEventEntity
import com.sysabex.gncplay.feedOffline.model.WatchEventEntity
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.Online
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.QuietLogger
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.api.util.ServerUtils
import core.CoroutineScopeProvider
import feed2.FeedOfflineRepository
import feed2.LocalDataSource
import feed2.RemoteDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer
import token.TokenSessionImpl
import java.nio.file.Paths
import java.util.Collections

/**
 * The offline feed sync (FeedSender starting OfflineFeedSyncer over FeedOfflineRepository, as App.onCreate joins it
 * with the app database's event tables) when the server refuses the report: the API points under a base where the
 * backend stand-in serves no call, so report/feedOffline answers 404; the sync gives up and keeps the stored events.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineFeedRefusedTest {

    /**
     * Gives the backend server a fresh state directory for each test; JUnit deletes it afterwards.
     */
    @get:Rule
    val state = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The sender runs on IO threads in this scope. With SupervisorJob, a failing child does not
     * cancel its siblings, and stop() can still end them all with cancel().
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * The in-memory database belongs to this test instance alone and is gone once closed.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDb::class.java).build()
    private lateinit var server: BackendServer

    @Before
    fun start() {
        // Port 0 lets the server take a free port; the fixture data is read relative to the
        // working directory.
        server = BackendServer.start(0, Paths.get("stubs", "backend", "data"), state.root.toPath())
        System.setProperty(ServerUtils.MOCK_BASE_URL_PROPERTY, server.baseUrl + "nothing/")
        // The connectivity given to ApiService always reports online, so the sync does try the
        // network and meets the 404.
        RetrofitAPI.init(context, MemoryUserProvider(), MemoryMenuStore(),
            ApiService(context, TokenSessionImpl(TokenStorePrefs(context)), Online, QuietLogger), null)
    }

    @After
    fun stop() {
        // Cancelled first, so no sync coroutine keeps using the database after close.
        scope.cancel()
        db.close()
        server.stop()
        System.clearProperty(ServerUtils.MOCK_BASE_URL_PROPERTY)
    }

    @Test
    fun refusedReportKeepsTheStoredEvents() {
        // Both sources wrap the same database, so what the writer saves is what the reader and the
        // repository see; the repository takes them as (reader, writer).
        val writer = RemoteDataSource(db)
        val reader = LocalDataSource(db)
        runBlocking {
            // Both events use userId 1, the same 1 that the reads at the end pass.
            writer.saveListenEvent(ListenEventEntity(id = 1, userId = 1, songId = "1001", time = "2026-12-15 10:00:00"))
            writer.saveWatchEvent(WatchEventEntity(id = 2, userId = 1, videoId = "2001", time = "2026-12-15 10:05:00"))
        }
        // What the sender logs after a sync: the result's class name.
        val logged = Collections.synchronizedList(mutableListOf<String>())
        // Only log() is recorded; error and info are dropped. The list is synchronized because the
        // sender logs from an IO thread while the test thread polls it.
        val logger = object : Logger {
            override fun error(tag: String, log: String) {}
            override fun info(tag: String, log: String) {}
            override fun log(tag: String?, message: String?, throwable: Throwable?) { logged.add("$message") }
        }
        // The provider hands out the test's own scope, so stop() can cancel whatever restart()
        // launches.
        FeedSender(object : CoroutineScopeProvider { override fun getScope(): CoroutineScope = this@OfflineFeedRefusedTest.scope }, Online,
            FeedOfflineRepository(reader, writer), MemoryUserProvider(), logger).restart()

        // Polls until the first logged message appears; NotPossible is an object, so its
        // javaClass.name is the exact text expected.
        assertEquals(FeedOfflineResult.NotPossible.javaClass.name, ScreensBackend.awaitValue { logged.firstOrNull() })
        runBlocking {
            // The reads return nullable lists of nullable rows, hence the !!; one id each shows
            // the refused report deleted nothing.
            assertEquals(listOf("1001"), reader.getListenEvents(1)!!.map { it!!.songId })
            assertEquals(listOf("2001"), reader.getWatchEvents(1)!!.map { it!!.videoId })
        }
    }
}
