/*
 * Builds a new PodcastDetailViewModel and all its collaborators on each create call. One
 * PodcastRepositoryImpl is shared by every use case and is also passed to the view model itself.
 * The listened-media counter and the IO manager come from their getInstance calls, and the
 * context-bound helpers all receive the same appContext.
 */
package com.sysabex.gncplay.view.fragment.podcast

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sysabex.gncplay.AppDb
import com.sysabex.gncplay.auto.mediasource.MediaDataSourceFactory
import com.sysabex.gncplay.util.ImageColorExtractor
import com.sysabex.gncplay.manager.IOManager
import app.dratadex.ListenedMediaCounter
import app.playlists.ContextStrings
import app.playlists.StringResolver
import calrenor.IsPodcastDownloadedUseCase
import calrenor.IsPodcastFavoriteUseCase
import calrenor.IsPodcastFollowedUseCase
import calrenor.IsPodcastLikedUseCase
import calrenor.IsPodcastSavedUseCase
import calrenor.IsPodcastSubscribedUseCase
import calrenor.PodcastDetailUseCase
import calrenor.PodcastEpisodesUseCase
import app.repository.PodcastRepositoryImpl

class PodcastViewModelFactory(private var appContext: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        AppDb.getInstance(appContext).getSearchDao()
        val podcastRepositoryImpl = PodcastRepositoryImpl()
        val podcastEpisodes = PodcastEpisodesUseCase(podcastRepositoryImpl)
        val podcastDetail = PodcastDetailUseCase(podcastRepositoryImpl)
        val isFollowed = IsPodcastFollowedUseCase(podcastRepositoryImpl)
        val isSubscribed = IsPodcastSubscribedUseCase(podcastRepositoryImpl)
        val isSaved = IsPodcastSavedUseCase(podcastRepositoryImpl)
        val isLiked = IsPodcastLikedUseCase(podcastRepositoryImpl)
        val isFavorite = IsPodcastFavoriteUseCase(podcastRepositoryImpl)
        val isDownloaded = IsPodcastDownloadedUseCase(podcastRepositoryImpl)
        // Throws NullPointerException if ListenedMediaCounter.getInstance returns null, so the
        // counter must exist before the view model is created.
        val listenedMediaCounter = ListenedMediaCounter.getInstance()!!
        val contextStrings = ContextStrings(appContext)
        // ContextStrings is built from appContext and goes only to the media source factory here.
        val mediaDataSourceFactory = MediaDataSourceFactory(contextStrings)
        val stringResolver = StringResolver(appContext)
        val ioManager = IOManager.getInstance()
        val imageColorExtractor = ImageColorExtractor(appContext)
        // Argument order must match the PodcastDetailViewModel constructor, with the shared
        // repository passed again near the end.
        return PodcastDetailViewModel(
            appContext, podcastEpisodes, podcastDetail, isFollowed, isSubscribed, isSaved,
            isLiked, isFavorite, isDownloaded, listenedMediaCounter, mediaDataSourceFactory,
            stringResolver, ioManager, podcastRepositoryImpl,imageColorExtractor
        ) as T
    }
}
