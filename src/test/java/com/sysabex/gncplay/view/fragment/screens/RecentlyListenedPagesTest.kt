package com.sysabex.gncplay.view.fragment.screens

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.util.LocalBroadcaster
import com.sysabex.gncplay.view.fragment.audiobook.main.AudiobookDetailFragment
import com.sysabex.gncplay.view.fragment.discovery.LatestListenedAudioBookFragment
import com.sysabex.gncplay.view.fragment.discovery.LatestListenedListFragment
import com.sysabex.gncplay.view.fragment.discovery.LatestListenedPodcastFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.view.fragment.podcast.PodcastDetailFragment
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.layOut
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.recycler
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.texts
import com.sysabex.model.AudioBookEvent
import com.sysabex.model.ListenEventV2
import com.sysabex.model.OfflineFeedV2
import com.sysabex.model.PodcastEvent
import com.sysabex.model.api.RetrofitAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import user.UserProviderImpl

/**
 * My Music's recently-listened tabs (the pages RecentlyListenedPagerAdapter gives its tabs: short mode 2,
 * type 2, ten items): after the app reported a song heard from list p1, an episode and an audiobook chapter (the
 * listening report), the lists, podcasts and audiobooks pages show the stand-in's recently-listened list, podcast and
 * audiobook; a tapped row opens that list's, podcast's or audiobook's page. (The songs and videos pages play through
 * MainActivity: RecentlyPlayedPagesTest.)
 */
// A sandbox of its own (instrumentedPackages), so that Retrofit answers on the main thread as on Android.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.album.recent"])
class RecentlyListenedPagesTest {

    // Before the rule's ApiService builds its Retrofit (which fixes where answers are handed).
    init {
        ScreensBackend.answerOnTheMainThread()
    }

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private var controller: ActivityController<ScreenHostActivity>? = null

    @Before
    fun start() {
        ScreensAppState.setUp(app)
        AnalyticsWorld.start(app)
        val users = backend.signInAsTheApp(app, "recently-listened")
        IOManager.init(app, ScreensBackend.QuietLogger, null, users)
        // The app's broadcaster (App.onCreate sets it up) the song list page's view model sends its actions with.
        ScreensAppState.setUpWhereUnset(LocalBroadcaster::class.java) { LocalBroadcaster.initialize(app) }
        // What the podcast page reads (as in PodcastPageEpisodesTest).
        ScreensAppState.setUpPodcastPage(app)
        // What the app reports after playing (FeedOfflineRepository): a song of list p1, episode 601, chapter 801.
        val feed = OfflineFeedV2(users.getUserId(),
            listenEvents = listOf(ListenEventV2(eventOriginId = "p1", songId = "1001", time = "2026-12-15 10:00:00")),
            podcastEvents = listOf(PodcastEvent(episodeId = "601", time = "2026-12-15 10:10:00")),
            audioBookEvents = listOf(AudioBookEvent(audioBookId = "701", chapterId = "801", time = "2026-12-15 10:20:00")))
        assertTrue(backend.api.service.feedOfflineV2(feed).execute().isSuccessful)
    }

    @After
    fun stop() {
        // Destroying the host disposes the screens (their app-wide broadcast receivers go with it).
        controller?.pause()?.stop()?.destroy()
        UserProviderImpl.getInstance().clearUser()
        ScreensAppState.clearInstances(RetrofitAPI::class.java, IOManager::class.java, UserProviderImpl::class.java)
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun listPodcastAndAudiobookPagesShowTheRecentOnesAndATapOpensItsPage() {
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()

        val list = open(host, LatestListenedListFragment.newInstance(2, 10, 2), "Morning Boost")
        assertEquals("p1", opened<NewSongListDetailFragment>(host, list).requireArguments().getString("pid"))

        val podcast = open(host, LatestListenedPodcastFragment.newInstance(2, 10, 2), "Sound Stories")
        assertEquals("501", opened<PodcastDetailFragment>(host, podcast).requireArguments().get("podcastId").toString())

        val book = open(host, LatestListenedAudioBookFragment.newInstance(2, 10, 2), "The Lighthouse Keeper")
        assertEquals("701", opened<AudiobookDetailFragment>(host, book).requireArguments().get("audiobookId").toString())
    }

    /** Opens the page and waits for its first row to show [first]; returns that row. */
    private fun open(host: ScreenHostActivity, page: Fragment, first: String): View {
        host.show(page)
        val rows = recycler(page.requireView())!!
        return ScreensBackend.awaitValue {
            layOut(page.requireView())
            rows.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { first in texts(it) }
        }
    }

    /** Taps the row and returns the screen it opened (the host's screens are tagged by class name). */
    private inline fun <reified T : Fragment> opened(host: ScreenHostActivity, row: View): T {
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = host.supportFragmentManager.findFragmentByTag(T::class.java.name)
        assertTrue(host.supportFragmentManager.fragments.toString(), screen is T)
        return screen as T
    }
}
