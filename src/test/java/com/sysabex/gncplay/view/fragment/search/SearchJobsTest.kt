package com.sysabex.gncplay.view.fragment.search

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.menu.cache.MemoryMenuStore
import app.search.SearchCategoryState
import app.search.SearchCategoryType
import com.sysabex.gncplay.AppDb
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.gncplay.view.fragment.search.history.HistoryItem
import com.sysabex.gncplay.view.fragment.search.primary.SearchViewModel
import com.sysabex.model.FastSearchAutoComplete
import com.sysabex.model.api.RetrofitAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration

/**
 * Search: the search screen's view model as SearchFragment builds it (SearchViewModel's factory:
 * SearchRepository2 and the use cases, the default categories, the recent searches of AppDb) against the
 * backend stand-in. Typed search answers the catalogue's matches of the query, split into the result
 * categories; picking a category shows that category's results; opened results are kept as recent searches,
 * shown newest first while the query is empty, and removed one by one or all at once.
 */
@RunWith(RobolectricTestRunner::class)
class SearchJobsTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        // What App.onCreate sets up before the search screen opens (no tab menu yet: the default categories).
        RetrofitAPI.init(context, null, MemoryMenuStore(), backend.api, null)
    }

    @After
    fun stop() {
        ScreensAppState.clearInstances(RetrofitAPI::class.java)
        AppDb::class.java.getDeclaredField("instance").apply { isAccessible = true }.let {
            (it.get(null) as AppDb?)?.close()
            it.set(null, null)
        }
    }

    @Test
    fun typedSearchShowsTheCataloguesMatchesByCategory() {
        val vm = open()
        vm.onKeywordSubmitted("rust")
        val data = await { (vm.getUiStateFlow().value as? SearchCategoryState.CategoryData)?.searchResultData }

        val server = catalogueMatches("rust")
        val songs = data.dataMap[SearchCategoryType.SONGS]!!.value.list.map { it.item.id }
        assertEquals(server.songs.map { it.id }, songs)
        assertEquals(server.albums.map { it.id }, data.dataMap[SearchCategoryType.ALBUMS]!!.value.list.map { it.item.id })
        // Only the categories with matches get a tab, in the screen's order; the first is selected.
        val expectedTabs = listOf(
            SearchCategoryType.BEST_RESULT to server.bestResult, SearchCategoryType.SONGS to server.songs,
            SearchCategoryType.ARTISTS to server.artists, SearchCategoryType.VIDEOS to server.videos,
            SearchCategoryType.ALBUMS to server.albums, SearchCategoryType.LISTS to server.lists,
            SearchCategoryType.VIDEO_LISTS to server.videolists, SearchCategoryType.PODCASTS to server.podcasts,
            SearchCategoryType.EPISODES to server.episodes, SearchCategoryType.AUDIOBOOKS to server.audioBooks,
        ).filter { it.second.orEmpty().isNotEmpty() }.map { it.first }
        assertEquals(expectedTabs, vm.getCategoriesStateFlow().value.map { it.type })
        assertEquals(SearchCategoryType.BEST_RESULT, vm.getSearchCategoryState().value.type)
    }

    @Test
    fun pickedCategoryShowsItsResults() {
        val vm = open()
        vm.onKeywordSubmitted("gece yolu")
        val data = await { (vm.getUiStateFlow().value as? SearchCategoryState.CategoryData)?.searchResultData }

        val videos = vm.getCategoriesStateFlow().value.first { it.type == SearchCategoryType.VIDEOS }
        // As a tap on the tab (SearchCategoryScreen), without its analytics event (the analytics providers
        // read the whole app's state: car mode, preferences, capabilities).
        vm.selectCategory(videos, false)

        assertEquals(SearchCategoryType.VIDEOS, vm.getSearchCategoryState().value.type)
        val shown = data.dataMap[vm.getSearchCategoryState().value.type]!!.value.list.map { it.item }
        assertEquals(catalogueMatches("gece yolu").videos.map { it.id }, shown.map { it.id })
        assertTrue(shown.all { it.type == "video" })
    }

    @Test
    fun queryWithoutMatchesShowsTheEmptyState() {
        val vm = open()
        vm.onKeywordSubmitted("zzqx")
        await { vm.getUiStateFlow().value.takeIf { it == SearchCategoryState.EmptyState } }
    }

    @Test
    fun openedResultsAreKeptAsRecentSearchesUntilCleared() {
        val vm = open()
        vm.onKeywordSubmitted("rust")
        val data = await { (vm.getUiStateFlow().value as? SearchCategoryState.CategoryData)?.searchResultData }
        val song = data.dataMap[SearchCategoryType.SONGS]!!.value.list.first().item
        val album = data.dataMap[SearchCategoryType.ALBUMS]!!.value.list.first().item
        vm.addToHistory(song)
        Thread.sleep(5) // the album is opened later: it is the newest
        vm.addToHistory(album)

        // Emptying the query shows the recent searches, newest first, with what was searched.
        vm.onKeywordSubmitted("")
        val history = await { (vm.getUiStateFlow().value as? SearchCategoryState.History)?.searchHistoryData?.takeIf { it.list.size == 2 } }
        val items = history.list.map { it.item as HistoryItem }
        assertEquals(listOf(album.id, song.id), items.map { it.id })
        assertEquals(listOf("rust", "rust"), items.map { it.searchText })

        // A new screen (the view model reads AppDb again) shows the same list.
        val reopened = open()
        await { (reopened.getUiStateFlow().value as? SearchCategoryState.History)?.searchHistoryData?.list?.size?.takeIf { it == 2 } }

        reopened.removeHistoryItem(items[0])
        await {
            (reopened.getUiStateFlow().value as? SearchCategoryState.History)?.searchHistoryData?.list
                ?.map { (it.item as HistoryItem).id }?.takeIf { it == listOf(song.id) }
        }
        // With nothing left the screen goes back to its empty start.
        reopened.clearHistory()
        await { reopened.getUiStateFlow().value.takeIf { it == SearchCategoryState.LoadingState } }
    }

    @Test
    fun queryTypedAgainAfterClearingShowsItsResultsAgain() {
        val vm = open()
        vm.onKeywordSubmitted("rust")
        await { vm.getUiStateFlow().value as? SearchCategoryState.CategoryData }
        // Emptying the field (no recent searches: the empty start), then the same query again.
        vm.onKeywordSubmitted("")
        await { vm.getUiStateFlow().value.takeIf { it == SearchCategoryState.LoadingState } }
        vm.onKeywordSubmitted("rust")

        val data = await { (vm.getUiStateFlow().value as? SearchCategoryState.CategoryData)?.searchResultData }
        assertEquals(catalogueMatches("rust").songs.map { it.id }, data.dataMap[SearchCategoryType.SONGS]!!.value.list.map { it.item.id })
    }

    private fun open(): SearchViewModel =
        SearchViewModel.createViewModelFactory(context, null, "").create(SearchViewModel::class.java)

    private fun catalogueMatches(query: String): FastSearchAutoComplete =
        backend.api.service2.autoSearch(query, false, 50, "default").execute().body()!!.result

    /** Runs the main looper (the view model's scope, its 300 ms typing delay) until [read] gives a value. */
    private fun <T> await(read: () -> T?): T = ScreensBackend.awaitValue(Duration.ofMillis(100), read)
}
