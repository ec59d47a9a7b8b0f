/*
 * Wires the view model by hand on each create call. A fresh repository is wrapped in four use
 * cases and also passed to the view model directly. The view model also gets the listened-media
 * counter and IOManager from their getInstance calls, plus a media data source factory and an
 * image colour extractor built from the stored context.
 */
package podcast.detail

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dratadex.ListenedMediaCounter
import app.playlists.ContextStrings
import app.repository.PodcastRepositoryImpl
import calrenor.IsPodcastDownloadedUseCase
import calrenor.IsPodcastFavoriteUseCase
import calrenor.PodcastDetailUseCase
import calrenor.PodcastEpisodesUseCase
import com.sysabex.gncplay.auto.mediasource.MediaDataSourceFactory
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.util.ImageColorExtractor

/**
 * Builds the episode screen's PodcastDetailViewModel (EpisodeDetailFragment) whatever modelClass
 * asks for. One repository backs every use case and the view model.
 */
class PodcastDetailViewModelFactory(private val appContext: Context) : ViewModelProvider.Factory {
    /**
     * Erasure leaves the cast to T below unchecked at run time, so the warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A new repository is made for each create call, so the use cases and the view model all
        // share this one instance.
        val podcastRepository = PodcastRepositoryImpl()
        // The non-null assertion throws if ListenedMediaCounter.getInstance() returns null, so the
        // counter must already exist when create runs.
        return PodcastDetailViewModel(
            appContext,
            PodcastDetailUseCase(podcastRepository),
            IsPodcastFavoriteUseCase(podcastRepository),
            IsPodcastDownloadedUseCase(podcastRepository),
            PodcastEpisodesUseCase(podcastRepository),
            ListenedMediaCounter.getInstance()!!,
            MediaDataSourceFactory(ContextStrings(appContext)),
            IOManager.getInstance(),
            podcastRepository,
            ImageColorExtractor(appContext)
        ) as T
    }
}
