package com.sysabex.gncplay.view.fragment.screens

import android.app.Application
import android.view.View
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.sysabex.gncplay.App
import com.sysabex.gncplay.R
import com.sysabex.gncplay.player.AppWorldRunner
import com.sysabex.gncplay.player.QueueManager
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.fragment.discovery.LatestListenedSongFragment
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.click
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.layOut
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.recycler
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.texts
import com.sysabex.gncplay.view.fragment.videos.LatestWatchedVideosFragment
import com.sysabex.model.ListenEventV2
import com.sysabex.model.OfflineFeedV2
import com.sysabex.model.WatchEventV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * My Music's recently-listened songs and videos tabs (LatestListenedSongFragment, LatestWatchedVideosFragment
 * as RecentlyListenedPagerAdapter gives them: short mode 2, type 2, ten items), in MainActivity as the app shows them
 * (their rows play through it: MediaBaseFragment.playWithQueue). After the app reported a song and a video (the
 * listening report), the pages show them first; a tapped song plays with the page's songs as the queue; a tapped
 * video (not streamable for the stand-in's free user) brings the premium upsell instead of playing. (The lists,
 * podcasts and audiobooks pages: RecentlyListenedPagesTest.)
 */
// The real App (AppWorldRunner keeps its singletons apart); a sandbox of its own (instrumentedPackages), created
// lazily, so that Retrofit answers on the main thread as on Android.
@RunWith(AppWorldRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = App::class, instrumentedPackages = ["app.album.recentplay"])
class RecentlyPlayedPagesTest {

    // Made with the test: Retrofit answers on the main thread from App.onCreate on.
    @get:Rule
    val world = AppWorldMainRule()

    @Before
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val api = world.backend.start(app)
        // What the app reports after playing (FeedOfflineRepository): song 1001, video 2001.
        val feed = OfflineFeedV2("1",
            listenEvents = listOf(ListenEventV2(songId = "1001", time = "2026-12-15 10:00:00")),
            watchEvents = listOf(WatchEventV2(videoId = "2001", time = "2026-12-15 10:05:00")))
        assertTrue(api.service.feedOfflineV2(feed).execute().isSuccessful)
    }

    @After
    fun stop() {
        // Destroying MainActivity disposes the screens (their app-wide broadcast receivers go with them).
        world.destroyMain()
        QueueManager.clearQueues()
        world.backend.stop()
    }

    @Test
    fun aTappedSongPlaysInThePagesSongsAndAVideoBringsThePremiumUpsell() {
        val main = world.showMain()

        val songs = LatestListenedSongFragment.newInstance(2, 10, 2)
        click(open(main, songs, "City Lights"), "City Lights")
        // The queue is the page's songs (the heard one first, then the earlier history).
        val pageSongs = songs.mBinding!!.header!!.songs.map { it.id }
        assertEquals(listOf("1001", "1005"), pageSongs)
        assertEquals(pageSongs, QueueManager.getPlayingQueueOrEmpty().map { it.description.mediaId })

        QueueManager.clearQueues()
        click(open(main, LatestWatchedVideosFragment.newInstance(2, 10, 2), "City Lights (Video)"), "City Lights (Video)")
        val upsell = main.getString(R.string.premium_upsell_video_popup_text)
        ScreensBackend.awaitValue { texts(main.window.decorView).firstOrNull { upsell in it } }
        assertTrue(QueueManager.getPlayingQueueOrEmpty().isEmpty())
    }

    /** Shows the page in MainActivity's screen container and waits for its first row to show [first]; returns that row. */
    private fun open(main: MainActivity, page: Fragment, first: String): View {
        main.supportFragmentManager.beginTransaction().add(R.id.do_not_use_constant_container_id, page).commitNow()
        val rows = recycler(page.requireView())!!
        return ScreensBackend.awaitValue {
            layOut(page.requireView())
            rows.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { first in texts(it) }
        }
    }
}
