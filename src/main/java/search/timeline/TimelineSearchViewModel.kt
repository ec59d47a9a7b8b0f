/*
 * Holds the timeline search screen state in three state flows: themes, timeline items and the menu
 * item. Themes and timeline items start as placeholder lists. refresh() launches one coroutine
 * that fetches search categories and playlist themes in parallel, and another that collects the
 * timeline container. It then publishes the menu item, which was read once at construction. Each
 * loader skips the fetch once its flow holds a non-empty list with no placeholders, so repeated
 * refresh() calls do not refetch loaded data.
 */
package search.timeline

import androidx.lifecycle.viewModelScope
import app.compose.toolbar.ContentItem
import app.compose.toolbar.ImageShape
import app.compose.toolbar.mainTimelineItems
import app.compose.toolbar.playlistThemeItems
import app.compose.toolbar.searchMenuCategoryItems
import app.media2.ContainerCacheUseCase
import app.media2.PageParams
import app.media2.PlaylistThemesUseCase
import app.media2.SearchCategoriesUseCase
import app.menu.cache.MenuStore
import com.sysabex.api.getData
import com.sysabex.gncplay.base.menu.data.BaseMenuItem
import com.sysabex.model.MainTimelineItem
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.usecase.Result
import uievent.EventViewModel

class TimelineSearchViewModel(
    private val containerKey: String,
    private val playlistThemesUseCase: PlaylistThemesUseCase,
    private val timelineListUseCase: ContainerCacheUseCase,
    private val searchMenuCategoriesUseCase: SearchCategoriesUseCase,
    menuProvider: MenuStore,
) : EventViewModel() {

    /**
     * The list is typed ContentItem<*> because it mixes search category items with playlist theme
     * items.
     */
    private val mutableThemes = MutableStateFlow<List<ContentItem<*>>>(placeholderThemes)
    val themes: StateFlow<List<ContentItem<*>>> = mutableThemes

    private val mutableTimelineItems =
        MutableStateFlow<List<ContentItem<MainTimelineItem>>>(placeholderItems)
    val timelineItems: StateFlow<List<ContentItem<MainTimelineItem>>> = mutableTimelineItems

    /**
     * The menu is read once here; menuItem stays null until refresh() emits this value.
     */
    private val initialMenuItem = menuProvider.getMenu()?.clienttimelinesearchV2

    private val mutableMenuItem = MutableStateFlow<BaseMenuItem?>(null)
    val menuItem: StateFlow<BaseMenuItem?> = mutableMenuItem

    /**
     * Stays -1 until a successful result arrives, and is set back to -1 when a result has no page
     * info.
     */
    private var totalPages: Int = -1

    private fun loadPlaylistThemes() {
        // Load only while the list is empty or still shows placeholders
        if (themes.value.isNotEmpty() && themes.value.none { it.title == "-1" }) return

        // Both async calls start before either await, so the two requests run concurrently. A null
        // result becomes an empty list: if categories yield nothing and themes yield 3 items, the
        // flow holds just those 3 theme items.
        viewModelScope.launch {
            val searchMenuCategories = async {
                searchMenuCategoriesUseCase("search_menu_category_V2")
            }
            val playlistThemes = async { playlistThemesUseCase(Unit) }

            val searchMenuCategoryList =
                searchMenuCategories.await().getData() ?: emptyList()
            val playlistThemeList = playlistThemes.await().getData() ?: emptyList()

            // Category items come first and theme items follow.
            mutableThemes.tryEmit(
                searchMenuCategoryItems(searchMenuCategoryList) +
                        playlistThemeItems(
                            playlistThemeList,
                            ImageShape.RECTANGLE
                        )
            )
        }
    }

    private fun loadTimeline() {
        // Load only while the list is empty or still shows placeholders
        if (timelineItems.value.isNotEmpty() && timelineItems.value.none { it.title == "fake" }) return

        viewModelScope.launch {
            // Requests page 1 with 50 items, passing containerKey as both of the first two
            // arguments.
            val request = PageParams(
                containerKey,
                containerKey,
                1, PAGE_SIZE
            )
            // Every Success emission replaces the list. Other results are ignored and leave the
            // current list, placeholders included.
            timelineListUseCase(request).collectLatest { result ->
                if (result is Result.Success) {
                    val containerResult = result.data
                    setTotalPages(containerResult?.page?.numOfPages ?: -1)
                    val list = containerResult?.list
                    if (!list.isNullOrEmpty()) {
                        mutableTimelineItems.tryEmit(mainTimelineItems(list, null))
                    } else {
                        // An empty result clears the placeholders. The guard only skips non-empty
                        // lists, so the next refresh() fetches again.
                        mutableTimelineItems.tryEmit(ArrayList())
                    }
                }
            }
        }
    }

    /**
     * Both loaders launch coroutines and return at once, so the menu item is emitted before any
     * data arrives.
     */
    fun refresh() {
        loadPlaylistThemes()

        loadTimeline()

        mutableMenuItem.tryEmit(initialMenuItem)
    }

    fun setTotalPages(p: Int) {
        totalPages = p
    }

    companion object {
        const val PAGE_SIZE = 50
    }
}
