/*
 * Builds PodcastCategoryViewModel by hand, because it has constructor arguments that the default
 * factory cannot supply. Both use cases share one PodcastRepositoryImpl, and the container use
 * case also gets a cache store built from the cache provider, the user checker and the shared
 * Gson.
 */
package app.podcast.category

import app.account.UserListChecker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cache.CacheApiResponseProvider
import app.cache.CacheApiResponseStore
import app.media2.PodcastDetailUseCase
import app.repository.PodcastRepositoryImpl
import com.sysabex.model.util.ModelUtils
import calrenor.PodcastCategoryUseCase

class PodcastCategoryViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val repository = PodcastRepositoryImpl()
        val cacheproviderInstance = CacheApiResponseProvider.requireInstance()
        val userChecker = UserListChecker.getInstance()
        val gson = ModelUtils.getGson()
        val cacheApiStore = CacheApiResponseStore(cacheproviderInstance, userChecker, gson)

        val usecase = PodcastCategoryUseCase(repository)
        val containerUseCase = PodcastDetailUseCase(repository, cacheApiStore)
        return PodcastCategoryViewModel(usecase, containerUseCase) as T
    }
}
