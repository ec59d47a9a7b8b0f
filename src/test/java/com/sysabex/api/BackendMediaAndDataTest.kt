/*
 * Starts BackendServer on a free port with the data files under stubs/backend/data and a temporary
 * state folder, then calls it through a real ApiService. startServer also writes that ApiService
 * into the static instance field by reflection, so repositories that read it, such as
 * PlayUrlRepository, reach this server. stop sets the field back to null, so the next test does
 * not inherit a client for a stopped server. The second test restarts the server on the same state
 * folder to check that changes are read back from those files.
 */
package com.sysabex.api

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.auth.TokenStorePrefs
import app.logging.Logger
import app.repository.PlayUrlRepository
import com.sysabex.model.api.ApiResponse
import kotlinx.coroutines.runBlocking
import network.ConnectionState
import network.Connectivity
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import stubs.backend.BackendServer
import token.TokenSessionImpl
import java.nio.file.Paths

/**
 * The backend stand-in as the player and the next app start meet it: a song's stream reached the way the player
 * reaches it (PlayUrlRepository follows the play URL to the sound), and changes kept in the state files for a
 * server started again on them.
 */
@RunWith(RobolectricTestRunner::class)
class BackendMediaAndDataTest {

    /**
     * JUnit makes a new folder for each test and deletes it afterwards, so no state carries over
     * from one test to the next.
     */
    @get:Rule
    val state = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var server: BackendServer
    private lateinit var api: ApiService

    @Before
    fun start() {
        server = startServer()
    }

    @After
    fun stop() {
        server.stop()
        // getDeclaredField with isAccessible reaches the field whatever its visibility, and
        // setting null on the static field clears it.
        ApiService::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun startServer(): BackendServer {
        // Port 0 lets the server pick a free port.
        val s = BackendServer.start(0, Paths.get("stubs", "backend", "data"), state.root.toPath())
        api = ApiService(context, TokenSessionImpl(TokenStorePrefs(context)), Online(), QuietLogger)
        // The process's ApiService (ApiService.init keeps the first), which the app's repositories read.
        ApiService::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, api)
        return s
    }

    @Test
    fun songStreamIsServedAsSoundAndCountsAsAListen() {
        // From the songs of album 102, the one with id 1003 is picked.
        val song = result(api.service.getSongs("album", "102")).first { it.id == "1003" }

        // runBlocking runs the repository call to completion on the test thread before the checks
        // below.
        val media = runBlocking { PlayUrlRepository().fetchText(song.streamingUrl) }

        // The play URL is expected to lead to a media URL ending in this song's wav path, and
        // media doubles as the failure message.
        assertTrue(media, media.endsWith("/media/song/1003.wav"))
        api.okClient.newCall(Request.Builder().url(media).build()).execute().use {
            assertEquals("audio/wav", it.header("Content-Type"))
            // copyOf(4) keeps the first four bytes, which must be the RIFF tag that opens a WAV
            // file.
            assertEquals("RIFF", String(it.body!!.bytes().copyOf(4)))
        }
        // Following the stream is expected to count as a listen, so song 1003 comes first in the
        // latest listened list.
        assertEquals("1003", result(api.service.getLatestListenedSongs(1, 10)).first().id)
    }

    @Test
    fun changesStayForTheServerStartedAgainOnItsFiles() {
        assertTrue(result(api.service.likeMedia("song", "1006")))
        val made = result(api.service.createPlaylist("Kept", "1002"))
        // The old server is stopped before startServer replaces both server and api, so it is not
        // left running.
        server.stop()

        server = startServer()

        // After the restart, the song liked before it still reads back a like status of 1.
        assertEquals(Integer.valueOf(1), result(api.service.getLikeStatusSong("1006")))
        // The playlist made before the restart keeps its id and its single song.
        assertEquals(listOf("1002"), result(api.service.getSongs("playlist", made.id)).map { it.id })
    }

    /** The answer's result; fails when the server sent an error instead. */
    private fun <T> result(call: Call<ApiResponse<T>>): T {
        // The !! fails the test when there is no parsed body, for example on an HTTP error status.
        val answer = call.execute().body()!!
        assertNull("error answer", answer.error)
        return answer.result
    }

    /**
     * Always reports online, so no call is refused before it is sent.
     */
    private class Online : Connectivity {
        override var enabled = true
        override fun updateState(newState: ConnectionState) {}
        override fun isConnected() = true
    }

    private object QuietLogger : Logger {
        override fun error(tag: String, log: String) {}
        override fun info(tag: String, log: String) {}
        override fun log(tag: String?, message: String?, throwable: Throwable?) {}
    }
}
