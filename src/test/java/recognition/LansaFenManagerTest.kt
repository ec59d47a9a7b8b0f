/*
 * Generates seeded two-tone melodies and writes them as WAV files. Two of them are registered with
 * a local recognition server, and a query file is fed through FileMicrophone so LansaFenManager
 * listens as if from a microphone. The direct tests read the QueryResult the manager reports: a
 * noisy excerpt matches the second song at its offset, an unheld melody gives NoMatch, and an
 * empty token is refused as UNAUTHORIZED. The screen test sets up app singletons, signs in through
 * the backend rule, shows the LansaFenFragment dialog and follows its go-to-list button. setUp and
 * tearDown pair the server with its base-URL system property, and tearDown also cancels the scope
 * and removes the audio source.
 */
package recognition

import android.Manifest
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.lansafen.LansaFenState
import app.menu.cache.MenuCache
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.manager.PackageManager
import com.sysabex.gncplay.util.LocalBroadcaster
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment
import com.sysabex.gncplay.view.fragment.lansafen.LansaFenFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.view.fragment.screens.ComposeTexts
import com.sysabex.gncplay.view.fragment.screens.ScreenHostActivity
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.util.ModelUtils
import menu.storage.SharedPrefsMenuStore
import app.shazam.signature.MatchError
import org.robolectric.Shadows.shadowOf
import app.shazam.signature.QueryResult
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioRecord
import stubs.recognition.RecognitionCatalog
import stubs.recognition.RecognitionServer
import user.UserProviderImpl
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import kotlin.math.PI
import kotlin.math.sin
import kotlin.random.Random

/**
 * Recognising a song: a sound file plays in place of the microphone, the manager streams it
 * into signatures and the recognition stand-in matches them against the songs it holds.
 */
@RunWith(RobolectricTestRunner::class)
class LansaFenManagerTest {

    @get:Rule
    val folder = TemporaryFolder()

    @get:Rule
    val backend = ScreensBackendRule()

    private lateinit var server: RecognitionServer
    /**
     * SupervisorJob keeps one failed child from cancelling the scope's other work. Each manager
     * that listenTo builds runs in this scope, and tearDown cancels it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @Before
    fun setUp() {
        val catalog = RecognitionCatalog()
        // Both held songs are 12 s melodies from seeds 1 and 2, so a query cut from the same seed
        // reproduces the song's samples exactly.
        catalog.addSong("1", "First Song", "First Artist", "TR0000000001", writeWav("first.wav", melody(seed = 1, seconds = 12)))
        catalog.addSong("2", "Second Song", "Second Artist", "ZZSTB2101002", writeWav("second.wav", melody(seed = 2, seconds = 12)))
        // The base URL is read after start and published as the recognition.baseUrl property,
        // which tearDown clears again.
        server = RecognitionServer(0, catalog).start()
        System.setProperty("recognition.baseUrl", server.baseUrl())
    }

    @After
    fun tearDown() {
        scope.cancel()
        ShadowAudioRecord.clearSource()
        System.clearProperty("recognition.baseUrl")
        server.stop()
    }

    @Test
    fun recognisesTheSongPlayingFromASoundFile() {
        // 6 s of the second song from 3.41 s on, with some noise
        val excerpt = melody(seed = 2, seconds = 12).copyOfRange(samples(3.41), samples(9.41))
        // withNoise adds noise of up to about 800 to samples peaking near 10000, so the match has
        // to survive some distortion.
        val result = listenTo(writeWav("query.wav", withNoise(excerpt)), token = "token")

        assertTrue(result.javaClass.simpleName, result is QueryResult.Match2)
        val item = (result as QueryResult.Match2).matchedMediaItems.single()
        assertEquals("Second Song", item.title)
        assertEquals("Second Artist", item.artist)
        assertEquals("ZZSTB2101002", item.isrc)
        // An excerpt starting at 3.41 s should be reported at 3410 ms into the song, with up to 60
        // ms allowed either way.
        assertEquals(3410f, item.matchOffsetMs!!, 60f)
    }

    /**
     * The what-is-playing screen (LansaFenFragment in its dialog, as the search banner opens it) listens with the
     * service token the menu gives, shows the recognised song from the app's catalogue and adds it to the listener's
     * recognised songs; its "go to list" opens that list (the listener's list of that custom type, NEBUC).
     */
    @Test
    fun whatIsPlayingScreenShowsTheRecognisedSongAndGoesToTheList() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AnalyticsWorld.start(app)
        ScreensAppState.setUp(app)
        // The signed-in listener, the app's API at the backend stand-in and the menu it serves (App's start).
        val users = backend.signInAsTheApp(app, "what-is-playing")
        // Runs after the sign-in so IOManager receives the signed-in user provider.
        // LocalBroadcaster and MenuCache are created only where ScreensAppState holds none yet.
        IOManager.init(app, ScreensBackend.QuietLogger, null, users)
        ScreensAppState.setUpWhereUnset(LocalBroadcaster::class.java) { LocalBroadcaster.initialize(app) }
        ScreensAppState.setUpWhereUnset(MenuCache::class.java) {
            MenuCache.initialize(SharedPrefsMenuStore(app.getSharedPreferences("menu", Context.MODE_PRIVATE), ModelUtils.getGson()))
        }
        // execute is synchronous, so the menu is in the cache before the dialog is shown.
        MenuCache.getInstance().updateMenu(backend.api.service.getApplicationMenu().execute().body()!!.result)
        // A song they had recognised before is in their list of recognised songs.
        backend.api.service2.addSongToLansaFenList("1001").execute()
        // Robolectric grants the recording permission up front, so no permission prompt appears.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup()
        try {
            // This excerpt starts at 2 s, an offset different from the direct test's.
            val excerpt = melody(seed = 2, seconds = 12).copyOfRange(samples(2.0), samples(8.0))
            ShadowAudioRecord.setSource(FileMicrophone(writeWav("query.wav", withNoise(excerpt)), SPEED))
            CustomDialogFragment.Builder().setMode(14).build().show(host.get().supportFragmentManager, "LansaFen")
            // The dialog and its child fragment must be attached before the screen is looked up
            // inside the dialog's child fragment manager.
            shadowOf(Looper.getMainLooper()).idle()
            val screen = host.get().supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
                .childFragmentManager.fragments.filterIsInstance<LansaFenFragment>().single()

            // Polls for up to 30 s, idling the main thread every 20 ms, until the state is Found.
            // If that never happens, the cast below fails on whatever state it stopped at.
            val end = System.currentTimeMillis() + 30_000
            while (screen.viewModel.uiStateFlow.value !is LansaFenState.Found && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            val shown = (screen.viewModel.uiStateFlow.value as LansaFenState.Found).result
            // The shown song is the app catalogue's entry 1002, not the recognition catalogue's id
            // "2".
            assertEquals("1002", shown.id)
            assertEquals("Summer Ferry", shown.title)

            val goToList = app.getString(R.string.go_to_list)
            // Waits until the Compose tree has laid out the go-to-list text before clicking it.
            ScreensBackend.awaitValue { ComposeTexts.laidOut(screen.requireView()).takeIf { goToList in it } }
            ComposeTexts.click(screen.requireView(), goToList)
            shadowOf(Looper.getMainLooper()).idle()

            // The recognised-songs list is picked by its NEBUC type, and the opened detail
            // fragment must carry that list's id under "pid".
            val recognised = backend.api.service.getPlaylist().execute().body()!!.result.single { it.type == "NEBUC" }
            val opened = host.get().supportFragmentManager.fragments.filterIsInstance<NewSongListDetailFragment>().single()
            assertEquals(recognised.id, opened.requireArguments().getString("pid"))
        } finally {
            // Runs even when an assertion fails: destroys the activity, runs delayed work, and
            // clears every singleton this test set up, so later tests start fresh.
            host.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            MenuCache.getInstance().updateMenu(null)
            users.clearUser()
            ScreensAppState.clearInstances(UserProviderImpl::class.java, IOManager::class.java, RetrofitAPI::class.java,
                PackageManager::class.java)
            ScreensAppState.clear()
            AnalyticsWorld.clear()
        }
    }

    @Test
    fun soundOfNoSongHeldGivesNoMatch() {
        val result = listenTo(writeWav("other.wav", melody(seed = 7, seconds = 6)), token = "token")

        assertTrue(result.javaClass.simpleName, result is QueryResult.NoMatch)
    }

    @Test
    fun missingTokenIsRefusedAsUnauthorized() {
        val result = listenTo(writeWav("query.wav", melody(seed = 1, seconds = 6)), token = "")

        // The cast to Error makes any other result, such as a match or NoMatch, fail the test as
        // well.
        assertEquals(MatchError.UNAUTHORIZED, (result as QueryResult.Error).matchException.matchError)
    }

    /**
     * Installs the file source before building the manager, then blocks for the first result the
     * callback completes, for at most 30 s. stopListening sits in finally so listening stops even
     * after a timeout.
     */
    private fun listenTo(file: File, token: String): QueryResult = runBlocking {
        ShadowAudioRecord.setSource(FileMicrophone(file, SPEED))
        val manager = LansaFenManager(scope, token)
        val result = CompletableDeferred<QueryResult>()
        manager.startListening { result.complete(it) }
        try {
            withTimeout(30_000) { result.await() }
        } finally {
            manager.stopListening()
        }
    }

    /**
     * Converts seconds to a sample index at RATE, truncating: 2.0 s gives 96000.
     */
    private fun samples(seconds: Double) = (seconds * RATE).toInt()

    /**
     * Notes of 180 ms, each two tones on a 20 Hz grid between 300 Hz and 3 kHz.
     */
    private fun melody(seed: Int, seconds: Int): ShortArray {
        // The seeded Random makes each melody repeatable, so seed 2 yields the same samples in the
        // catalogue song and in the query cut from it.
        val random = Random(seed)
        val out = ShortArray(RATE * seconds)
        val noteLength = samples(0.18)
        var start = 0
        while (start < out.size) {
            // nextInt(0, 135) gives 0 to 134, so each tone lies between 300 Hz and 300 + 20·134 =
            // 2980 Hz.
            val first = 300.0 + 20 * random.nextInt(0, 135)
            val second = 300.0 + 20 * random.nextInt(0, 135)
            for (i in start until minOf(start + noteLength, out.size)) {
                val t = i.toDouble() / RATE
                // Amplitudes 6000 and 4000 sum to a peak of 10000, inside the Short range, so
                // toShort does not wrap here.
                out[i] = (6000 * sin(2 * PI * first * t) + 4000 * sin(2 * PI * second * t)).toInt().toShort()
            }
            start += noteLength
        }
        return out
    }

    private fun withNoise(samples: ShortArray): ShortArray {
        val random = Random(42)
        // Seed 42 keeps the noise identical between runs, and adding −800 to 799 to peaks of 10000
        // stays inside the Short range.
        return ShortArray(samples.size) { (samples[it] + random.nextInt(-800, 800)).toShort() }
    }

    private fun writeWav(name: String, samples: ShortArray): File {
        val file = File(folder.root, name)
        val data = ByteBuffer.allocate(samples.size * 2).order(ByteOrder.LITTLE_ENDIAN)
        samples.forEach { data.putShort(it) }
        // Builds the standard 44-byte PCM header: the RIFF size is 36 plus the data length, and
        // fmt holds format 1, one channel, RATE, byte rate RATE·2, block align 2 and 16 bits per
        // sample.
        val header = ByteBuffer.allocate(WAV_HEADER_BYTES).order(ByteOrder.LITTLE_ENDIAN)
        header.put("RIFF".toByteArray()).putInt(36 + samples.size * 2).put("WAVE".toByteArray())
        header.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(RATE).putInt(RATE * 2)
            .putShort(2).putShort(16)
        header.put("data".toByteArray()).putInt(samples.size * 2)
        RandomAccessFile(file, "rw").use {
            it.write(header.array())
            it.write(data.array())
        }
        return file
    }

    private companion object {
        const val RATE = 48_000
        /**
         * FileMicrophone delivers samples at twice real time, so a 6 s query takes about 3 s to
         * read.
         */
        const val SPEED = 2
        const val WAV_HEADER_BYTES = 44
    }
}
