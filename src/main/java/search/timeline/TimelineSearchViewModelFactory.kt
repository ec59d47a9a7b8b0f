/*
 * Supplies TimelineSearchViewModel with newly built use cases on every create() call. The
 * container key comes from ContainerConstants.TIMELINE_SEARCH. The shared instances come from
 * CacheApiResponseProvider, UserListChecker, ModelUtils and MenuCache.
 */
package search.timeline

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cache.CacheApiResponseProvider
import app.cache.CacheApiResponseStore
import app.media2.ContainerCacheUseCase
import app.media2.PlaylistThemesUseCase
import app.media2.SearchCategoriesUseCase
import app.menu.cache.MenuCache
import app.repository.MusicContentRepository
import app.repository.SearchRepository2
import app.account.UserListChecker
import com.sysabex.model.api.ContainerConstants
import com.sysabex.model.util.ModelUtils

class TimelineSearchViewModelFactory() : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val containerKey = ContainerConstants.TIMELINE_SEARCH.key

        val musicContentRepository = MusicContentRepository()
        val playlistThemesUseCase = PlaylistThemesUseCase(musicContentRepository)

        // The timeline use case gets its own MusicContentRepository, separate from the one passed
        // to playlistThemesUseCase. Its cache store is built from the cache provider instance, the
        // user list checker and the shared Gson.
        val timelineListUseCase = ContainerCacheUseCase(
            containerRepository = MusicContentRepository(),
            cacheRepository = CacheApiResponseStore(
                CacheApiResponseProvider.requireInstance(),
                UserListChecker.getInstance(),
                ModelUtils.getGson()
            )
        )

        val searchMenuCategoriesUseCase = SearchCategoriesUseCase(SearchRepository2())

        val menuStore = MenuCache.getInstance()

        // The same view model is built whatever modelClass is passed, and it is cast to the
        // requested T.
        @Suppress("UNCHECKED_CAST")
        return TimelineSearchViewModel(
            containerKey,
            playlistThemesUseCase,
            timelineListUseCase,
            searchMenuCategoriesUseCase,
            menuStore
        ) as T
    }
}
