package app.podcast.category

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.cache.CacheApiResponseProvider
import com.sysabex.gncplay.AppDb
import com.sysabex.gncplay.ServiceLocator
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import user.UserProviderImpl

/**
 * The job "podcasts and episodes": a podcast category page's view model as PodcastCategoryViewModelFactory
 * builds it (PodcastRepositoryImpl, the category and container use cases, the response cache) against the backend
 * stand-in: opening a category shows the category's name and only its podcasts.
 */
@RunWith(RobolectricTestRunner::class)
class PodcastCategoryShowsPodcastsTest {

    @get:Rule
    val state = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var backend: ScreensBackend
    private lateinit var db: AppDb
    private var usersSetHere = false

    @Before
    fun start() {
        backend = ScreensBackend(context, state.root.toPath())
        db = AppDb.getInstance(context)
        CacheApiResponseProvider.init(db)
        // The factory's UserListChecker reads the locator's user provider, as at the app's start.
        ServiceLocator.initialize(context)
        usersSetHere = usersField().get(null) == null
    }

    @After
    fun stop() {
        db.close()
        AppDb::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        CacheApiResponseProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        if (usersSetHere) usersField().set(null, null)
        backend.stop()
    }

    @Test
    fun openedCategoryShowsItsNameAndOnlyItsPodcasts() {
        val category = backend.api.service.getPodcastCategories().execute().body()!!.result.last()
        val served = backend.api.service.getPodcastCategory(category.id, 1, 50).execute().body()!!.result
        val expected = served.data.map { it.id }
        assertTrue(expected.isNotEmpty())

        val vm = PodcastCategoryViewModelFactory().create(PodcastCategoryViewModel::class.java)
        vm.loadCategory(category.id.toString(), fromContainer = false, title = null)

        assertEquals(expected, ScreensBackend.awaitValue { vm.podcasts.value }.map { it.id })
        assertEquals(served.name, vm.title.value)
        assertEquals(category.id.toString(), vm.categoryId)
    }

    private fun usersField() = UserProviderImpl::class.java.getDeclaredField("instance").apply { isAccessible = true }
}
