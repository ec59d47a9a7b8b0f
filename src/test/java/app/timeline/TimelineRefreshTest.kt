package app.timeline

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.cache.CacheApiResponse
import app.cache.CacheApiResponseProvider
import app.menu.cache.MemoryMenuStore
import app.prefs.PreferenceStorage
import app.user.MemoryUserProvider
import com.sysabex.gncplay.AppDb
import com.sysabex.gncplay.base.menu.data.Menu
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.model.TimeLine
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.util.ModelUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The job "yearly timeline summary": TimelineRepository joined as ServiceLocator joins it (the response cache,
 * the user, the menu, PreferenceStorage as the fetch-time store) against the backend stand-in. Once the menu marks the
 * timeline active, a refresh fetches the user's summary, keeps it in the response cache under the year's key (where
 * the timeline screen reads it first, in place of one kept before) and records the fetch time; an inactive timeline
 * is not fetched.
 */
@RunWith(RobolectricTestRunner::class)
class TimelineRefreshTest {

    @get:Rule
    val state = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val users = MemoryUserProvider()
    private val menus = MemoryMenuStore()
    private val gson = ModelUtils.getGson()
    private lateinit var backend: ScreensBackend
    private lateinit var db: AppDb

    @Before
    fun start() {
        backend = ScreensBackend(context, state.root.toPath())
        db = AppDb.getInstance(context)
        CacheApiResponseProvider.init(db)
        PreferenceStorage.init(context.getSharedPreferences("timeline", Context.MODE_PRIVATE), users, menus, gson)
        RetrofitAPI.init(context, users, menus, backend.api, PreferenceStorage.getInstance())
    }

    @After
    fun stop() {
        db.close()
        for (type in listOf(AppDb::class.java, CacheApiResponseProvider::class.java, PreferenceStorage::class.java,
                RetrofitAPI::class.java)) {
            type.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        backend.stop()
    }

    @Test
    fun activeTimelineIsFetchedCachedAndStamped() {
        menus.saveMenu(menu(active = true))
        val prefs = PreferenceStorage.getInstance()

        repository().refresh()

        // The use case stamps the fetch as it hands the answer on and stores it after: wait for both.
        val cached = ScreensBackend.awaitValue {
            runBlocking {
                CacheApiResponseProvider.requireInstance().loadResponse("TimeLine" + getFirstTagText(), users.currentUserId())
            }?.takeIf { prefs.getTimelineFetchTime() > 0 }
        }
        val summary = gson.fromJson(cached.content, TimeLine::class.java).timelineSummary!!
        val served = backend.api.service.getTimeLine().execute().body()!!.result.timelineSummary!!
        assertEquals(served.totalCount, summary.totalCount)
        assertEquals(served.totalDuration, summary.totalDuration)
    }

    @Test
    fun aRefreshReplacesTheSummaryKeptBefore() {
        menus.saveMenu(menu(active = true))
        val key = "TimeLine" + getFirstTagText()
        val cache = CacheApiResponseProvider.requireInstance()
        runBlocking { cache.saveResponse(CacheApiResponse(key, users.currentUserId(), "{}", 1L)) }

        repository().refresh()

        val cached = ScreensBackend.awaitValue {
            runBlocking { cache.loadResponse(key, users.currentUserId()) }?.takeIf { it.content != "{}" }
        }
        val served = backend.api.service.getTimeLine().execute().body()!!.result.timelineSummary!!
        assertEquals(served.totalCount, gson.fromJson(cached.content, TimeLine::class.java).timelineSummary!!.totalCount)
    }

    @Test
    fun inactiveTimelineIsNotFetched() {
        menus.saveMenu(menu(active = false))

        repository().refresh()

        Thread.sleep(300)
        ScreensBackend.awaitValue { true }
        assertEquals(0L, PreferenceStorage.getInstance().getTimelineFetchTime())
        assertNull(runBlocking {
            CacheApiResponseProvider.requireInstance().loadResponse("TimeLine" + getFirstTagText(), users.currentUserId())
        })
    }

    /** As ServiceLocator builds it (cacheCleaner, userProvider, accountStore, gson, appSettings). */
    private fun repository() = TimelineRepository(CacheApiResponseProvider.requireInstance(), users, menus, gson,
        PreferenceStorage.getInstance())

    private fun menu(active: Boolean): Menu = gson.fromJson(
        """{"tabMenu":{"discover":{"allContainers":{"clienttimelineV2":
            {"isActive":$active,"timelineCacheFetchIntervalHours":3}}}}}""", Menu::class.java)
}
