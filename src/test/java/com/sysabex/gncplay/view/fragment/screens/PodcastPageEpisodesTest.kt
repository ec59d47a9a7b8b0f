package com.sysabex.gncplay.view.fragment.screens

import android.content.Context
import android.graphics.Color
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.view.fragment.podcast.PodcastDetailFragment
import com.sysabex.gncplay.view.fragment.podcast.PodcastDetailMoreFragment
import com.sysabex.gncplay.view.fragment.podcast.PodcastEpisodeFragment
import com.sysabex.gncplay.view.fragment.podcast.episode.EpisodeDetailFragment
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.layOut
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.recycler
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.texts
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
import session.PrefsUserSession
import user.UserProviderImpl
import java.time.Duration

/**
 * The podcast page: PodcastDetailFragment opens with the stand-in's podcast (its name) and, on its episodes
 * page, the podcast's episodes; tapping an episode row opens that episode's page (EpisodeDetailFragment).
 */
@RunWith(RobolectricTestRunner::class)
class PodcastPageEpisodesTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private var controller: ActivityController<ScreenHostActivity>? = null

    @Before
    fun start() {
        ScreensAppState.setUp(context)
        AnalyticsWorld.start(context)
        UserProviderImpl.init(PrefsUserSession(context.getSharedPreferences("podcast-page", Context.MODE_PRIVATE), Gson()))
        IOManager.init(context, ScreensBackend.QuietLogger, null, UserProviderImpl.getInstance())
        RetrofitAPI.init(context, null, null, backend.api, null)
        // The database and response cache (the page and its "more podcasts" page read them), the download states the
        // episode rows read, the listened-episodes counter the page's factory reads.
        ScreensAppState.setUpPodcastPage(context)
    }

    @After
    fun stop() {
        // Destroying the host disposes the screen (its app-wide broadcast receivers go with it).
        controller?.pause()?.stop()?.destroy()
        // Let the disposed page's last frame run: a frame left pending stalls the Compose screens of the next tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ScreensAppState.clearInstances(RetrofitAPI::class.java, IOManager::class.java, UserProviderImpl::class.java)
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun podcastPageShowsThePodcastAndItsEpisodesAndAnEpisodeOpensItsPage() {
        val podcast = backend.api.service.getPodcastInfo(501).execute().body()!!.result
        val episodes = podcast.episodes!!.filterNotNull()
        assertTrue(episodes.isNotEmpty())

        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        val screen = PodcastDetailFragment.newInstance(podcast.id)
        host.show(screen)

        val page = ScreensBackend.awaitValue {
            layOut(screen.requireView())
            screen.childFragmentManager.fragments.filterIsInstance<PodcastEpisodeFragment>().firstOrNull()
                ?.takeIf { it.view != null }
        }
        assertTrue(texts(screen.requireView()).toString(), podcast.name in texts(screen.requireView()))
        val list = recycler(page.requireView())!!
        val row = ScreensBackend.awaitValue {
            layOut(list)
            list.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { episodes[0].name in texts(it) }
        }
        assertEquals(episodes.size, list.adapter!!.itemCount)

        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = host.supportFragmentManager.findFragmentByTag(EpisodeDetailFragment::class.java.name)
        assertTrue(host.supportFragmentManager.fragments.toString(), opened is EpisodeDetailFragment)
        assertEquals(episodes[0].id.toString(), opened!!.requireArguments().getString("episodeId"))
    }

    /** The "more podcasts" page given its categories as a plain (not Array-) list lists its first category's podcasts. */
    @Test
    fun morePodcastsPageListsThePodcastsOfACategoryGivenInAPlainList() {
        val music = backend.api.service.getPodcastInfo(501).execute().body()!!.result.categoryList!![0]
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        val page = PodcastDetailMoreFragment.newInstance(listOf(music), 502L, Color.BLACK)
        host.show(page)

        val listed = ScreensBackend.awaitValue { page.podcastDetailMoreAdapter?.list?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Sound Stories"), listed.map { it.name })
    }
}
