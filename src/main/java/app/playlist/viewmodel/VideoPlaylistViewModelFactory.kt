/*
 * Builds VideoPlaylistViewModel and all its use cases by hand. Each create call makes one
 * FilterableList and one repository, and the view model and every cache-taking use case share
 * them. One ContextStrings per factory serves as both the repository's strings and the view
 * model's resource provider.
 */
package app.playlist.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.playlist5.AddVideoUseCase
import app.playlist5.CreatePlaylistWithVideosUseCase
import app.playlist5.DeletePlaylistCacheUseCase
import app.playlist5.DeletePlaylistUseCase
import app.playlist5.GetPlaylistsUseCase
import app.playlist5.RemoveFromCacheUseCase
import app.playlist5.RemovePlaylistFromCacheUseCase
import app.playlists.ContextStrings
import app.playlists.FilterableList
import app.videoplaylist.VideoPlaylistRepository
import com.sysabex.model.VideoPlayList

class VideoPlaylistViewModelFactory(context: Context) : ViewModelProvider.Factory {

    private val strings = ContextStrings(context)

    /**
     * modelClass is never consulted; every call returns a VideoPlaylistViewModel cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A fresh cache per view model, so state is never shared between two created view models.
        val cache = FilterableList<VideoPlayList>()
        val repository = VideoPlaylistRepository(strings)
        return VideoPlaylistViewModel(
            cache,
            strings,
            GetPlaylistsUseCase(repository, cache),
            CreatePlaylistWithVideosUseCase(repository, cache),
            DeletePlaylistUseCase(repository, cache),
            DeletePlaylistCacheUseCase(repository, cache),
            AddVideoUseCase(repository),
            RemovePlaylistFromCacheUseCase(cache),
            RemoveFromCacheUseCase(cache)
        ) as T
    }
}
