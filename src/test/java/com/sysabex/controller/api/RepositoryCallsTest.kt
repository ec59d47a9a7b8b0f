/*
 * Starts BackendServer on a free port with the data files and a per-test state folder, builds a
 * real ApiService, and drives both of its Retrofit services. service2 handles playlist edits and
 * audiobook progress, and service handles offline listen reports and the timeline. Within a test,
 * each call reads back what an earlier call changed, so the calls depend on their order. result
 * unwraps each answer and fails on an error answer.
 */
package com.sysabex.controller.api

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.auth.TokenStorePrefs
import app.logging.Logger
import com.sysabex.api.ApiService
import com.sysabex.model.ListenedAudioBookChapter
import com.sysabex.model.OfflineFeed
import com.sysabex.model.api.ApiResponse
import network.ConnectionState
import network.Connectivity
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
 * The repositories' calls (ApiRepository.getService2() / getService() = ApiService.service2 / service) against the
 * backend stand-in: a list edited with its cover, and listening reports that the next reads show.
 */
@RunWith(RobolectricTestRunner::class)
class RepositoryCallsTest {

    @get:Rule
    val state = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var server: BackendServer
    private lateinit var api: ApiService

    @Before
    fun start() {
        // Port 0 picks a free port, and the state lives in the folder the rule makes new for each
        // test.
        server = BackendServer.start(0, Paths.get("stubs", "backend", "data"), state.root.toPath())
        api = ApiService(context, TokenSessionImpl(TokenStorePrefs(context)), Online(), QuietLogger)
    }

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun listEditedWithItsCoverShowsTheNewNameCoverAndSongs() {
        val service = api.service2
        // The playlist starts with one song, 1001, which is expected to stay first after the
        // additions below.
        val made = result(service.createPlaylist("Road", false, "1001"))
        // These bytes are compared byte for byte with what the new cover URL serves.
        val cover = byteArrayOf(-1, -40, -1, -31, 7, 7, 7)
        // The image goes as a file part, and the name, description and isPublic go as form fields
        // in the same multipart request.
        val updated = result(service.updatePlayList(made.id,
            MultipartBody.Part.createFormData("image", "playlist_pic.png", cover.toRequestBody()),
            MultipartBody.Part.createFormData("name", "Road Trip"),
            MultipartBody.Part.createFormData("description", "long drives"),
            MultipartBody.Part.createFormData("isPublic", "true")))
        assertEquals("Road Trip", updated.name)
        assertTrue(updated.isPublic)
        // The cover is fetched through the same client from the URL the update returned.
        api.okClient.newCall(Request.Builder().url(updated.mobileImageUrl).build()).execute().use {
            assertArrayEquals(cover, it.body!!.bytes())
        }

        // The ids are joined with commas and are expected to be appended after 1001 in the order
        // given.
        assertTrue(result(service.addSongsToPlaylist(made.id, "1004,1002")))
        assertEquals(listOf("1001", "1004", "1002"), result(service.getSongs("playlist", made.id)).map { it.id })
        // Only the new playlist is expected to contain song 1004.
        assertEquals(listOf(made.id), result(service.getSongExistInPlaylists("1004")).map { it.id })
    }

    @Test
    fun reportedChapterProgressComesBackWithTheChaptersUntilItIsDeleted() {
        val service = api.service2
        // The report gives chapter 801 of book 701 a last listening second of 25, which the next
        // read returns.
        assertTrue(result(service.sendAudioBookListenedChapter(listOf(ListenedAudioBookChapter(701, 801, 25, 0)))))
        assertEquals(25L, result(service.getAudioBookChapters(701)).first { it.id == 801L }.lastListeningSecond)
        // The book is expected to be the only entry in the listening list.
        assertEquals("701", result(service.getAudioBookMyMusicLists("listening", 1, 20)).single().id.toString())

        // Deleting the book's actions is expected to reset the chapter to 0 and empty the
        // listening list.
        assertTrue(result(service.deleteAudioBookActions("701")))
        assertEquals(0L, result(service.getAudioBookChapters(701)).first { it.id == 801L }.lastListeningSecond)
        assertTrue(result(service.getAudioBookMyMusicLists("listening", 1, 20)).isEmpty())
    }

    @Test
    fun reportedListensMakeTheListeningSummary() {
        // There are three listens, two of 1003 and one of 1012, all with the same timestamp.
        val events = arrayOf("1003", "1003", "1012").map { OfflineFeed.ListenEvent(it, "2026-12-15 01:00:00") }
        result(api.service.feedOffline(OfflineFeed("1", events.toTypedArray())))

        val timeline = result(api.service.timeLine)
        // Songs come most listened first, with counts 2 and 1.
        assertEquals(listOf("1003" to 2, "1012" to 1), timeline.mostListenSongs!!.map { it.songId.toString() to it.listenCount })
        // The total is 2 because it counts distinct songs, not the three listens.
        assertEquals(2L, timeline.timelineSummary!!.totalSongCount)
    }

    /** The answer's result; fails when the server sent an error instead. */
    private fun <T> result(call: Call<ApiResponse<T>>): T {
        // The !! fails the test when there is no parsed body.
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
