package app.audiobook3

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.user.MemoryUserProvider
import com.google.gson.Gson
import com.sysabex.gncplay.AppDb
import com.sysabex.gncplay.ServiceLocator
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.util.MediaPlayerStateManager
import com.sysabex.gncplay.view.fragment.audiobook.main.AudioBookDetailViewModel
import com.sysabex.gncplay.view.fragment.audiobook.main.AudioBookScreenState
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.Online
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.QuietLogger
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import core.CoroutineScopeProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import listen.ListenRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.PrefsUserSession
import user.UserProviderImpl

/**
 * The job "audiobook player (... progress)": the position the player reports for a chapter (what
 * ListenedMediaCounter hands AudioBookFeedManager.reportPlayback for an audiobook chapter) goes, through the feed
 * manager as ServiceLocator joins it (ListenRepositoryImpl over the app database's chapter queue), to the server;
 * the sent entry leaves the queue; the book page opened again offers that chapter to continue, at that second.
 */
@RunWith(RobolectricTestRunner::class)
class AudioBookProgressKeptTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val pageScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val db = Room.inMemoryDatabaseBuilder(context, AppDb::class.java).build()

    @Before
    fun start() {
        // What App.onCreate sets up before the book page opens (as for AudiobookChaptersTest).
        ScreensAppState.setUp(context)
        ServiceLocator.initialize(context)
        UserProviderImpl.init(PrefsUserSession(context.getSharedPreferences("audiobook-progress", Context.MODE_PRIVATE), Gson()))
        IOManager.init(context, QuietLogger, null, MemoryUserProvider())
    }

    @After
    fun stop() {
        scope.cancel()
        pageScope.cancel()
        db.close()
        ScreensAppState.clearInstances(IOManager::class.java, UserProviderImpl::class.java)
        ScreensAppState.clear()
    }

    @Test
    fun reportedChapterPositionIsSentAndTheBookContinuesThere() {
        val users = MemoryUserProvider()
        val feed = AudioBookFeedManager(object : CoroutineScopeProvider { override fun getScope(): CoroutineScope = this@AudioBookProgressKeptTest.scope }, Online,
            ListenRepositoryImpl(db.getDao()), users, QuietLogger)

        feed.reportPlayback(audioBookId = 701, chapterId = 802, lastListeningSecond = 40, lastListeningDate = 1_765_760_000)

        ScreensBackend.awaitValue {
            backend.api.service2.getAudioBookChapters(701).execute().body()!!.result
                .firstOrNull { it.id == 802L && it.lastListeningSecond == 40L }
        }
        // Sent entries leave the queue (the last thing the sync does).
        ScreensBackend.awaitValue { runBlocking { db.getDao().getTop50(users.currentUserId()) }.takeIf { it.isEmpty() } }

        val focus = MediaPlayerStateManager(object : MediaPlayerStateManager.PlaybackListener { override fun play() {} })
        val page = AudioBookDetailViewModel.create(701L, false, context, pageScope, focus).create(AudioBookDetailViewModel::class.java)
        ScreensBackend.awaitValue { page.screenState.value.takeIf { it == AudioBookScreenState.ContentState } }
        val next = page.getTitleForChapter()
        assertEquals(802L, next.chapterId)
        assertEquals(40L, next.lastListeningSecond)
    }
}
