/*
 * Builds TimelineSearchViewModel by hand from its use cases and checks what a refresh shows. The
 * view model runs over a ScreensBackend kept in a temporary folder and over a response cache
 * backed by AppDb. The order of setup matters: the backend and the database come first, and then
 * CacheApiResponseProvider gets the database, because the view model's cache store reaches it
 * through requireInstance. Afterwards the test closes the database and uses reflection to null the
 * static instance fields of AppDb and CacheApiResponseProvider, so that the next test builds fresh
 * ones.
 */
package com.sysabex.gncplay.view.fragment.search

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.cache.CacheApiResponseProvider
import app.cache.CacheApiResponseStore
import app.media2.ContainerCacheUseCase
import app.media2.PlaylistThemesUseCase
import app.media2.SearchCategoriesUseCase
import app.menu.cache.MemoryMenuStore
import app.repository.MusicContentRepository
import app.repository.SearchRepository2
import app.user.MemoryUserProvider
import com.sysabex.gncplay.AppDb
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.model.PlaylistTheme
import com.sysabex.model.SearchMenuCategory
import com.sysabex.model.api.ContainerConstants
import com.sysabex.model.util.ModelUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import search.timeline.TimelineSearchViewModel
import java.time.Duration

/**
 * The search landing (SearchMainFragment's TimelineSearchViewModel, built from the parts its factory uses): it opens
 * with placeholder genre cards, and a refresh replaces them with the stand-in's search categories (podcasts, videos,
 * audiobooks) followed by its playlist themes (the genres a tap opens), each in the server's order.
 */
@RunWith(RobolectricTestRunner::class)
class SearchLandingTest {

    @get:Rule
    val state = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var backend: ScreensBackend
    private lateinit var db: AppDb

    @Before
    fun start() {
        // The backend keeps its state under the rule's folder, which JUnit deletes after every
        // test.
        backend = ScreensBackend(context, state.root.toPath())
        db = AppDb.getInstance(context)
        CacheApiResponseProvider.init(db)
    }

    @After
    fun stop() {
        db.close()
        // Nulls the static field named instance so the closed database does not stay there for the
        // next test.
        AppDb::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        CacheApiResponseProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        backend.stop()
    }

    @Test
    fun landingShowsTheGenreThemes() {
        val vm = TimelineSearchViewModel(
            ContainerConstants.TIMELINE_SEARCH.key,
            PlaylistThemesUseCase(MusicContentRepository()),
            ContainerCacheUseCase(MusicContentRepository(),
                CacheApiResponseStore(CacheApiResponseProvider.requireInstance(), MemoryUserProvider(), ModelUtils.getGson())),
            SearchCategoriesUseCase(SearchRepository2()),
            MemoryMenuStore()
        )
        vm.refresh()

        val categories = backend.api.service2.getSearchMenuCategories("search_menu_category_V2").execute().body()!!.result.category
        val themes = backend.api.service.getPlaylistThemes().execute().body()!!.result
        // Items titled "-1" are the placeholder cards the view model opens with, and the wait ends
        // once none of them is left.
        val shown = await { vm.themes.value.takeIf { list -> list.none { it.title == "-1" } } }
        // The expected list is every category's menuKey followed by every theme's name, each in
        // the server's order; a shown item that is neither a SearchMenuCategory nor a
        // PlaylistTheme makes the cast throw.
        assertEquals(categories.map { it.menuKey } + themes.map { it.name },
            shown.map { (it.item as? SearchMenuCategory)?.menuKey ?: (it.item as PlaylistTheme).name })
    }

    /**
     * Each round idles 100 ms of main-looper time and then reads; after 10 s of wall-clock time
     * check throws IllegalStateException, and the 20 ms sleep between rounds gives background
     * calls time to answer.
     */
    private fun <T> await(read: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            read()?.let { return it }
            check(System.currentTimeMillis() < end) { "no value within 10 s" }
            Thread.sleep(20)
        }
    }
}
