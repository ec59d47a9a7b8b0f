/*
 * Builds a PodcastViewModel with a new FilterableList cache and PodcastRepository on each create
 * call, and wires that one cache into all four use cases. The ContextStrings store is made once
 * per factory and shared by every ViewModel it creates.
 */
package podcast.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.playlists.ContextStrings
import app.playlists.FilterableList
import app.podcast.usecase.PodcastCacheUseCase
import app.podcast.usecase.PodcastInsertUseCase
import app.podcast.usecase.PodcastRemoveUseCase
import app.podcast.usecase.PodcastSyncUseCase
import com.sysabex.model.Podcast
import podcast.PodcastRepository

class PodcastViewModelFactory(context: Context) : ViewModelProvider.Factory {

    private val podcastStore = ContextStrings(context)

    /**
     * modelClass is never checked, so any requested class gets a PodcastViewModel cast unchecked
     * to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        val podcastCache = FilterableList<Podcast>()
        val repository = PodcastRepository()


        // The argument order must match the constructor: the two use cases built with cache and
        // repository fill the fetch and remove-liked slots, and the cache-only ones fill sort and
        // filter.
        return PodcastViewModel(
            podcastCache,
            podcastStore,
            PodcastSyncUseCase(podcastCache, repository),
            PodcastCacheUseCase(podcastCache, repository),
            PodcastRemoveUseCase(podcastCache),
            PodcastInsertUseCase(podcastCache)
        )
                as T
    }
}
