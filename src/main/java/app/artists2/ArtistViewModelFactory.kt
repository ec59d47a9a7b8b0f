/*
 * Builds an ArtistViewModel around a fresh FilterableList that the view model and all four use
 * cases share, so they all work on the list the view model exposes. The requested modelClass is
 * not checked, and the result is cast to T. ContextStrings is created once per factory and passed
 * as the resource provider.
 */
package app.artists2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.artist.CacheArtistsUseCase
import app.artist.RefreshArtistsUseCase
import app.artist.RemoveArtistUseCase
import app.artist.UnfollowArtistUseCase
import app.artists.ArtistRepositoryImpl
import app.playlists.ContextStrings
import app.playlists.FilterableList
import com.sysabex.model.Artist

class ArtistViewModelFactory(context: Context) : ViewModelProvider.Factory {
    private val contextStrings = ContextStrings(context)

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val artistCache = FilterableList<Artist>()
        val repository = ArtistRepositoryImpl()
        return ArtistViewModel(artistCache, contextStrings, RefreshArtistsUseCase(artistCache, repository), UnfollowArtistUseCase(artistCache, repository), RemoveArtistUseCase(artistCache), CacheArtistsUseCase(artistCache)) as T
    }
}
