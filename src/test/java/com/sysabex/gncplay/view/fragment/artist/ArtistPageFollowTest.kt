package com.sysabex.gncplay.view.fragment.artist

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.album.ArtistDetailViewModel
import app.menu.cache.MemoryMenuStore
import app.user.MemoryUserProvider
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.ui.FizyCheckedTextView
import com.sysabex.gncplay.view.fragment.screens.ScreenHostActivity
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.model.api.RetrofitAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The job "artist page ... follow": the artist page's header (ArtistDetailViewModel, as ArtistMainFragment builds
 * it) shows the artist the backend stand-in serves, not followed; a tap on follow is confirmed by the server (the
 * artist is liked there), the page shows it followed and says so; a second tap unfollows on the server again.
 */
@RunWith(RobolectricTestRunner::class)
class ArtistPageFollowTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        RetrofitAPI.init(context, MemoryUserProvider(), MemoryMenuStore(), backend.api, null)
        // What App.onCreate sets up: the app context the views size themselves with, the analytics a follow reports to.
        AnalyticsWorld.start(context)
    }

    @After
    fun stop() {
        ScreensAppState.clearInstances(RetrofitAPI::class.java)
        ScreenHostActivity.clearAppState()
        AnalyticsWorld.clear()
    }

    @Test
    fun followTapIsKeptOnTheServerAndUnfollowUndoesIt() {
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        val toasts = mutableListOf<Int>()
        val page = ArtistDetailViewModel(host, null, null) { toasts += it }
        page.load("1")
        // The answer comes on Retrofit's thread: the artist is kept first, the follow state set last.
        ScreensBackend.awaitValue { page.followState.get().takeIf { it >= 0 } }
        assertEquals("Aurora Lane", page.nameText.get())
        assertEquals(0, page.followState.get())

        val button = FizyCheckedTextView(host)
        page.onFollowClick(button)
        ScreensBackend.awaitValue { page.artist?.takeIf { it.isLiked && toasts.isNotEmpty() } }
        assertEquals(1, page.followState.get())
        assertEquals(true, serverSaysFollowed())
        assertEquals(listOf(R.string.msg_added_to_my_music_list), toasts)

        page.onFollowClick(button)
        ScreensBackend.awaitValue { page.artist?.takeIf { !it.isLiked } }
        assertEquals(0, page.followState.get())
        assertEquals(false, serverSaysFollowed())
    }

    private fun serverSaysFollowed() = backend.api.service.getArtistInfo("1").execute().body()!!.result.isLiked
}
