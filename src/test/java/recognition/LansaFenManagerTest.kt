package recognition

import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import app.auth.TokenStorePrefs
import app.lansafen.LansaFenState
import app.lansafen.LansaFenViewModel
import app.logging.Logger
import app.shazam.signature.MatchError
import com.sysabex.api.ApiService
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.analytics.providers.AnalyticsProvider
import com.sysabex.gncplay.view.fragment.lansafen.ViewModelFactory
import network.ConnectionState
import network.Connectivity
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import token.TokenSessionImpl
import java.nio.file.Paths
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioRecord
import stubs.recognition.RecognitionCatalog
import stubs.recognition.RecognitionServer
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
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

    private lateinit var server: RecognitionServer
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @Before
    fun setUp() {
        val catalog = RecognitionCatalog()
        catalog.addSong("1", "First Song", "First Artist", "TR0000000001", writeWav("first.wav", melody(seed = 1, seconds = 12)))
        catalog.addSong("2", "Second Song", "Second Artist", "ZZSTB2101002", writeWav("second.wav", melody(seed = 2, seconds = 12)))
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
        val result = listenTo(writeWav("query.wav", withNoise(excerpt)), token = "token")

        assertTrue(result.javaClass.simpleName, result is QueryResult.Match2)
        val item = (result as QueryResult.Match2).matchedMediaItems.single()
        assertEquals("Second Song", item.title)
        assertEquals("Second Artist", item.artist)
        assertEquals("ZZSTB2101002", item.isrc)
        assertEquals(3410f, item.timeEnd!!, 60f)
    }

    @Test
    fun whatIsPlayingScreenShowsTheRecognisedSongFromTheCatalogue() {
        // The app's backend stand-in answers the screen's look-up of the recognised ISRCs.
        val context = ApplicationProvider.getApplicationContext<Context>()
        val backend = BackendServer.start(0, Paths.get("stubs", "backend", "data"), folder.newFolder("backend").toPath())
        val apiInstance = ApiService::class.java.getDeclaredField("instance").apply { isAccessible = true }
        val apiFound = apiInstance.get(null)
        apiInstance.set(null, ApiService(context, TokenSessionImpl(TokenStorePrefs(context)), Online, QuietLogger))
        // The screen reports what it found to the analytics manager; its providers (Firebase, messaging, Adjust) are not this job's.
        val providers = AnalyticsManagerV1::class.java.getDeclaredField("providers").apply { isAccessible = true }
        val providersFound = providers.get(null)
        providers.set(null, emptyArray<AnalyticsProvider>())
        System.setProperty("recognition.token", "token")
        // The screen's view models live in its store; clearing it ends their work (and the listening).
        val store = ViewModelStore()
        try {
            val excerpt = melody(seed = 2, seconds = 12).copyOfRange(samples(2.0), samples(8.0))
            ShadowAudioRecord.setSource(FileMicrophone(writeWav("query.wav", withNoise(excerpt)), SPEED))
            val viewModel = ViewModelProvider(store, ViewModelFactory(context, scope))[LansaFenViewModel::class.java]

            viewModel.onLansaFenClicked()

            val end = System.currentTimeMillis() + 30_000
            while (viewModel.uiStateFlow.value !is LansaFenState.Found && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            val shown = (viewModel.uiStateFlow.value as LansaFenState.Found).result
            assertEquals("1002", shown.id)
            assertEquals("Summer Ferry", shown.title)
        } finally {
            store.clear()
            System.clearProperty("recognition.token")
            apiInstance.set(null, apiFound)
            providers.set(null, providersFound)
            backend.stop()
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

        assertEquals(MatchError.UNAUTHORIZED, (result as QueryResult.Error).matchException.matchError)
    }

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

    private fun samples(seconds: Double) = (seconds * RATE).toInt()

    /**
     * Notes of 180 ms, each two tones on a 20 Hz grid between 300 Hz and 3 kHz.
     */
    private fun melody(seed: Int, seconds: Int): ShortArray {
        val random = Random(seed)
        val out = ShortArray(RATE * seconds)
        val noteLength = samples(0.18)
        var start = 0
        while (start < out.size) {
            val first = 300.0 + 20 * random.nextInt(0, 135)
            val second = 300.0 + 20 * random.nextInt(0, 135)
            for (i in start until minOf(start + noteLength, out.size)) {
                val t = i.toDouble() / RATE
                out[i] = (6000 * sin(2 * PI * first * t) + 4000 * sin(2 * PI * second * t)).toInt().toShort()
            }
            start += noteLength
        }
        return out
    }

    private fun withNoise(samples: ShortArray): ShortArray {
        val random = Random(42)
        return ShortArray(samples.size) { (samples[it] + random.nextInt(-800, 800)).toShort() }
    }

    private fun writeWav(name: String, samples: ShortArray): File {
        val file = File(folder.root, name)
        val data = ByteBuffer.allocate(samples.size * 2).order(ByteOrder.LITTLE_ENDIAN)
        samples.forEach { data.putShort(it) }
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

    private object Online : Connectivity {
        override var enabled = true
        override fun updateState(newState: ConnectionState) {}
        override fun isConnected() = true
    }

    private object QuietLogger : Logger {
        override fun error(tag: String, log: String) {}
        override fun info(tag: String, log: String) {}
        override fun log(tag: String?, message: String?, throwable: Throwable?) {}
    }

    private companion object {
        const val RATE = 48_000
        const val SPEED = 2
        const val WAV_HEADER_BYTES = 44
    }
}
