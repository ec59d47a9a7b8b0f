/*
 * Loads podcast category content into a state flow that starts idle. Construction starts the load
 * at once: two use cases run in parallel within viewModelScope, one returning search-menu
 * categories once and the other returning a flow of category pages. Each emission of that flow is
 * combined with the search categories and published as a single Loaded list. The companion factory
 * wires both use cases to one shared repository, with a cache store added only for the paged
 * categories.
 */
package com.sysabex.gncplay.view.fragment.podcast.category

import app.account.UserListChecker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import app.cache.CacheApiResponseProvider
import app.cache.CacheApiResponseStore
import app.compose.toolbar.podcastCategoryInfoItems
import app.compose.toolbar.searchMenuPodcastCategoryItems
import app.media2.PageParams
import app.media2.PodcastCategoriesUseCase
import app.media2.SearchMenuPodcastCategoriesUseCase
import app.repository.PodcastRepositoryImpl

import com.sysabex.api.getData
import com.sysabex.model.api.ContainerConstants
import com.sysabex.model.util.ModelUtils

import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import uievent.EventViewModel

class PodcastCategoryViewModel(
    private val getPodcastCategoriesUseCase: PodcastCategoriesUseCase,
    private val getSearchPodcastCategoriesUseCase: SearchMenuPodcastCategoriesUseCase
) : EventViewModel() {

    /**
     * Written only inside this class; observers read it through the read-only state property
     * below.
     */
    private var mutableState =
        MutableStateFlow<PodcastCategoryState>(PodcastCategoryState.Idle)

    val state: StateFlow<PodcastCategoryState> = mutableState

    init {
        loadCategories()
    }

    private fun loadCategories() {
        viewModelScope.launch {
            // Both async blocks start before either is awaited, so the two requests run
            // concurrently.
            val div1 = async { getSearchPodcastCategoriesUseCase(Unit).getData() }
            val div2 =
                async { getPodcastCategoriesUseCase.invoke(PageParams(ContainerConstants.PODCAST_CATEGORIES.key)) }

            val searchCategories = div1.await().orEmpty()
            val categoriesFlow = div2.await()

            // Search menu categories come first, followed by the regular podcast categories
            categoriesFlow.collectLatest {
                // collectLatest cancels an unfinished block when a newer page arrives, and the
                // search items are rebuilt each time from the same awaited list.
                val searchDataItems = searchMenuPodcastCategoryItems(searchCategories)
                val categoriesDataItems = podcastCategoryInfoItems(it.getData().orEmpty())
                // tryEmit on a MutableStateFlow always succeeds and replaces the previous value;
                // for example, 3 search items and 10 categories give a 13-item list with the
                // search items first.
                mutableState.tryEmit(
                    PodcastCategoryState.Loaded(
                        searchDataItems + categoriesDataItems
                    )
                )
            }
        }
    }

    companion object {
        fun createFactory(): ViewModelProvider.Factory = ViewModelFactory()
        private class ViewModelFactory : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // One repository instance is shared by both use cases.
                val podcastRepository = PodcastRepositoryImpl()
                val podcastCategoriesUseCase = PodcastCategoriesUseCase(
                    podcastRepository = podcastRepository,
                    cacheRepository = CacheApiResponseStore(
                        cacheApiResponseProvider = CacheApiResponseProvider.requireInstance(),
                        userProvider = UserListChecker.getInstance(),
                        gson = ModelUtils.getGson()
                    )
                )

                val searchPodcastCategoriesUseCase = SearchMenuPodcastCategoriesUseCase(
                    podcastRepository = podcastRepository
                )

                return PodcastCategoryViewModel(
                    getPodcastCategoriesUseCase = podcastCategoriesUseCase,
                    getSearchPodcastCategoriesUseCase = searchPodcastCategoriesUseCase
                ) as T
            }
        }
    }
}
