package ui.order.dialogs

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.fragment.podcast.PodcastDetailFragment
import com.sysabex.gncplay.view.fragment.podcast.PodcastEpisodeFragment
import com.sysabex.gncplay.view.fragment.screens.ScreenHostActivity
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.click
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
import java.time.Duration
import user.UserProviderImpl

/**
 * The filter and order sheet (DoubleSelectOptionsDialog) as its one opener in the build opens it: the
 * episodes page of a podcast (PodcastEpisodeFragment). Its order button opens the sheet with the filters and the
 * orders; "old to new" puts the oldest episode first and is kept for the podcast, "new to old" puts the newest first;
 * a filter ("not played") is kept for the podcast and names itself over the list. Each pick closes the sheet.
 */
@RunWith(RobolectricTestRunner::class)
class EpisodeOrderSheetTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private var controller: ActivityController<ScreenHostActivity>? = null

    @Before
    fun start() {
        ScreensAppState.setUp(context)
        AnalyticsWorld.start(context)
        UserProviderImpl.init(PrefsUserSession(context.getSharedPreferences("episode-order", Context.MODE_PRIVATE), Gson()))
        IOManager.init(context, ScreensBackend.QuietLogger, null, UserProviderImpl.getInstance())
        RetrofitAPI.init(context, null, null, backend.api, null)
        // What App.onCreate sets up for the podcast page (as PodcastPageEpisodesTest): database, response cache,
        // download states, the listened-episodes counter.
        ScreensAppState.setUpPodcastPage(context)
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        // Lets the page's pending Compose frame run: left pending, it stalls the frame clock for later tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ScreensAppState.clearInstances(RetrofitAPI::class.java, IOManager::class.java, UserProviderImpl::class.java)
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun orderSheetSortsAndFiltersTheEpisodes() {
        val podcast = backend.api.service.getPodcastInfo(501).execute().body()!!.result
        val byDate = podcast.episodes!!.filterNotNull().sortedBy { it.publishDate }.map { it.name }
        assertEquals(2, byDate.size)

        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        val screen = PodcastDetailFragment.newInstance(podcast.id)
        host.show(screen)
        val page = ScreensBackend.awaitValue {
            layOut(screen.requireView())
            screen.childFragmentManager.fragments.filterIsInstance<PodcastEpisodeFragment>().firstOrNull()
                ?.takeIf { it.view != null }
        }
        val list = recycler(page.requireView())!!
        ScreensBackend.awaitValue { rows(list).takeIf { it.size == 2 } }

        pick(page, context.getString(R.string.sort_option_old_to_new))
        assertEquals(byDate, rows(list))
        assertEquals(3, FizyUtils.getIntValue("podcast_orderKey_501"))

        pick(page, context.getString(R.string.sort_option_new_to_old))
        assertEquals(byDate.reversed(), rows(list))
        assertEquals(2, FizyUtils.getIntValue("podcast_orderKey_501"))

        val notPlayed = context.getString(R.string.sort_option_never_played)
        pick(page, notPlayed, filters = true)
        assertEquals(9, FizyUtils.getIntValue("podcast_filterKey_501"))
        assertEquals(notPlayed, page.requireView().findViewById<TextView>(R.id.episodeCountTView).text.toString())
    }

    /** Opens the sheet with the page's order button and taps [option] in its filters or its orders. */
    private fun pick(page: PodcastEpisodeFragment, option: String, filters: Boolean = false) {
        page.requireView().findViewById<View>(R.id.orderLayout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = page.childFragmentManager.fragments.filterIsInstance<DoubleSelectOptionsDialog>().single()
        val options = sheet.requireView().findViewById<RecyclerView>(if (filters) R.id.rvFiltersDs else R.id.rvOrdersDs)
        layOut(options)
        click(options, option)
        assertTrue(page.childFragmentManager.fragments.none { it is DoubleSelectOptionsDialog })
    }

    private fun rows(list: RecyclerView): List<String> {
        layOut(list)
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
            .mapNotNull { row -> texts(row).firstOrNull { it in titles } }
    }

    private val titles by lazy {
        backend.api.service.getPodcastInfo(501).execute().body()!!.result.episodes!!.filterNotNull().map { it.name }
    }
}
